/*
 * Schema step 4→5 that creates the ucloud configuration table with key pair, host, custom host,
 * save paths, alias, creation time and check flag.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCloud4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Names and types must match the entity exactly, or Room's schema check fails when the
        // database opens.
        database.execSQL("CREATE TABLE IF NOT EXISTS `${"table_ucloud"}` (`public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL, `host` TEXT NOT NULL, `custom_host` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}
