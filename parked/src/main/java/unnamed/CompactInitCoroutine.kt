/*
 * Each withContext suspends until its block returns, so the three lists load one after another
 * before any registry is checked; only a host with a non-empty owner or user and an empty list
 * gets its follow-up block run on IO.
 */
package unnamed

import com.quaravex.prinevex.persistence.CodingRegistry
import com.quaravex.prinevex.persistence.GiteeRegistry
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the Github, Coding and Gitee lists, then runs each host's follow-up when it is configured but its list is empty.
suspend fun CoroutineScope.compactInit() {

    val githubDao = DB_CLOUD.githubDao()
    val codingDao = DB_CLOUD.codingDao()
    val giteeDao = DB_CLOUD.giteeDao()
    // The loader object itself is passed as the withContext block, so it runs on IO and whatever
    // it returns becomes the list.
    val allInternetItemGithub = withContext(Dispatchers.IO, GithubListFetcher(githubDao, null))
    val allInternetItemCoding = withContext(Dispatchers.IO, CodingListLoader(codingDao, null))
    val allInternetItemGitee = withContext(Dispatchers.IO, GiteeListFetcher(giteeDao, null))

    // An empty owner skips Github's follow-up even when its list is empty.
    if (GithubRegistry.owner.isNotEmpty()){
        val firstList = allInternetItemGithub
        if (firstList.isEmpty()){
            withContext(Dispatchers.IO, SaveGithubConfigCoroutine(null))
        }
    }

    if (CodingRegistry.codingUser.isNotEmpty()){
        val firstList = allInternetItemCoding
        if (firstList.isEmpty()){
            withContext(Dispatchers.IO, SaveCodingConfigCoroutine(null))
        }
    }

    if (GiteeRegistry.owner.isNotEmpty()){
        val firstList = allInternetItemGitee
        if (firstList.isEmpty()){
            // Gitee's follow-up is run in the same way as the other two hosts' follow-ups.
            withContext(Dispatchers.IO, CurrentConfigSaver(null))
        }
    }


}
