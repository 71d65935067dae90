/*
 * Schema step 2→3 that adds size, quality and save_path columns to the image table.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationImage2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE table_image ADD COLUMN size INT NOT NULL DEFAULT 0")
        // Existing rows get quality -1, while size starts at 0 and save_path starts empty.
        database.execSQL("ALTER TABLE table_image ADD COLUMN quality INT NOT NULL DEFAULT -1")
        database.execSQL("ALTER TABLE table_image ADD COLUMN save_path TEXT NOT NULL DEFAULT ''")
    }
}
