/*
 * Fetches the list of GitHub configurations from the cloud database's GitHub DAO, suspending until
 * the query returns.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

suspend fun loadGithubList(): List<GithubConfiguration> {
    return DB_CLOUD.githubDao().getGithubList()
}
