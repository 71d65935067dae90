/*
 * Fetches the Gitee configuration list from the cloud database through its Gitee DAO's getList.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

suspend fun loadGiteeList(): List<GiteeConfiguration> {
    return DB_CLOUD.giteeDao().getList()
}
