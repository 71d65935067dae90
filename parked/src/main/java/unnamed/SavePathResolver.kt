/*
 * Picks a cloud entry's save path by its platform: for a known platform, the configuration row
 * matching the entry's configId supplies a path and path list to SavePathHelper, and other
 * platforms use the helper's fallback.
 */
package unnamed

import com.quaravex.prinevex.feature.configure.SavePathHelper
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

internal suspend fun resolveSavePath(cloud: XbtcCloud, isDefault: Boolean): Pair<String, List<String>> {
    return when (cloud.platform) {
        "platform_github" -> {
            // Scans the whole list; a configId with no matching row throws IllegalAccessException
            // with an empty message instead of returning.
            val github: GithubConfiguration = DB_CLOUD.githubDao().getGithubList().firstOrNull { it.id == cloud.configId }
                ?: throw IllegalAccessException("")
            SavePathHelper.resolveSavePath(github.savePath, github.savePaths, isDefault)
        }
        "platform_coding" -> {
            val coding: CodingConfiguration = DB_CLOUD.codingDao().getList().firstOrNull { it.id == cloud.configId }
                ?: throw IllegalAccessException("")
            SavePathHelper.resolveSavePath(coding.codingSavePath, coding.codingSavePaths, isDefault)
        }
        "platform_gitee" -> {
            val gitee: GiteeConfiguration = DB_CLOUD.giteeDao().getList().firstOrNull { it.id == cloud.configId }
                ?: throw IllegalAccessException("")
            SavePathHelper.resolveSavePath(gitee.savePath, gitee.savePaths, isDefault)
        }
        else -> SavePathHelper.fallbackSavePath(cloud.configId, isDefault)
    }
}
