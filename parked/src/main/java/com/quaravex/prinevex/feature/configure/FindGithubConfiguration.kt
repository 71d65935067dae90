/*
 * Fetches every GitHub configuration from the DB_CLOUD GitHub DAO and returns the first one whose
 * id equals the id of the dialog's config.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.findGithubConfiguration(dialog: GithubConfigureDialog): GithubConfiguration? {
    val list = DB_CLOUD.githubDao().getGithubList()
    for (item in list) {
        val id = item.id
        if (id == dialog.config.id) {
            return item
        }
    }
    // Reached when the list is empty or no stored id matches.
    return null
}
