/*
 * Schema step 5→6 that adds a collected column to the image table; existing rows start at 0.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationHistory5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE table_image ADD COLUMN collected INTEGER NOT NULL DEFAULT 0"
        )
    }
}
