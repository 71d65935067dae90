package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.CoroutineScope

// Looks up the stored Gitee configuration whose id matches the current one; the current
// configuration is read again for every stored entry.
fun findGiteeConfiguration(
    config: () -> GiteeConfiguration
): suspend CoroutineScope.() -> GiteeConfiguration? = {
    DB_CLOUD.giteeDao().getList().find { it.id == config().id }
}
