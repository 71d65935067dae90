/*
 * Schema step 1→2 that creates the coding configuration table, keyed by a text id.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCloud1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes the step harmless when the table is already there; is_check is
        // stored as INTEGER because SQLite has no boolean type.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `${"table_coding"}` (`token` TEXT NOT NULL, `user` TEXT NOT NULL, `branch` TEXT NOT NULL, `project` TEXT NOT NULL, `repo` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
