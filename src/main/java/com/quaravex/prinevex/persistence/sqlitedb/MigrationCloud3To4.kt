/*
 * Schema step 3→4 that adds a cookie column to the coding table.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCloud3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A NOT NULL added column needs a DEFAULT, so existing rows get an empty string.
        val sql = "ALTER TABLE `${"table_coding"}` ADD COLUMN cookie Text NOT NULL DEFAULT ''"
        database.execSQL(sql)
    }
}
