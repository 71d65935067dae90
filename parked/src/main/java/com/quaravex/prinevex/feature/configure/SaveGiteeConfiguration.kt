package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import unnamed.withDefaults

suspend fun GiteeConfigureDialog.saveGiteeConfiguration() {
    // The id was edited: remove the row stored under the old id before saving
    if (selectedConfiguration().id != readConfiguration().id) DB_CLOUD.giteeDao()
        .deleteById(selectedConfiguration().id)
    // Saves the dialog's current values, filled in by withDefaults, rather than the originally
    // selected entry.
    DB_CLOUD.giteeDao().addToDBAndSp(readConfiguration().withDefaults(), false)
}
