/*
 * Schema step 4→5 that creates the collection tables: collected items, collection directories, and
 * a cross-reference table that links them many-to-many.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCollect4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each item is keyed by collect_id and records url, file name, path, platform, quality,
        // user and creation time.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS table_collect (`collect_id` TEXT NOT NULL, `url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `path` TEXT NOT NULL, `platform` TEXT NOT NULL, `quality` TEXT NOT NULL, `user_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`collect_id`))"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS table_collect_dir (`collect_dir_id` TEXT NOT NULL, `name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`collect_dir_id`))"
        )

        // The composite key allows one row per item and directory pair, and since it leads with
        // collect_id, lookups by directory alone only get an index in step 6→7.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS table_collect_dir_cross (`collect_id` TEXT NOT NULL, `collect_dir_id` TEXT NOT NULL, PRIMARY KEY(`collect_id`, `collect_dir_id`))"
        )
    }
}
