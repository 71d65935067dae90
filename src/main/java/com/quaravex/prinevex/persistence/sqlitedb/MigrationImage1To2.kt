/*
 * Schema step 1→2 that adds mime_type and name text columns to the image table, with existing rows
 * getting empty strings.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationImage1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE table_image ADD COLUMN mime_type TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE table_image ADD COLUMN name TEXT NOT NULL DEFAULT ''")
    }
}
