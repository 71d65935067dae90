package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.persistence.sqlitedb.CodingDao
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

/**
 * Save Coding configuration to SQLite and SharedPreferences
 * via [CodingDao.addToDBAndSp]
 */
suspend fun CodingConfigureFragment.saveCodingConfiguration() {
    val id = args.id
    if (id != config.id) {
        // The id was changed, so the entry stored under the old id is removed
        DB_CLOUD.codingDao().deleteById(args.id)
    }
    // Runs after the delete, so the entry under the old id is removed before the edited
    // configuration is stored.
    DB_CLOUD.codingDao().addToDBAndSp(listOf(config), false)
}
