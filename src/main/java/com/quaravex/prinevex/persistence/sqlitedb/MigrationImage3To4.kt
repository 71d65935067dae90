/*
 * Room migration from version 3 to 4 that adds an alias column to table_image.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationImage3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The default fills existing rows, which NOT NULL requires.
        val sql = "ALTER TABLE table_image ADD COLUMN alias TEXT NOT NULL DEFAULT ''"
        database.execSQL(sql)
    }
}
