/*
 * Schema step 2→3 that creates the gitee configuration table with owner, repo, branch, token, save
 * paths, creation time, check flag and alias.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCloud2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every column is NOT NULL, so inserts must supply a value for each one.
        database.execSQL("CREATE TABLE IF NOT EXISTS `${"table_gitee"}` (`owner` TEXT NOT NULL, `repo` TEXT NOT NULL, `branch` TEXT NOT NULL, `token` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}
