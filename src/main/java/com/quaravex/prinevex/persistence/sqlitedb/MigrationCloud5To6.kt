/*
 * Schema step 5→6 that creates the diy table, which stores a configurable upload request along
 * with alias, creation time, check flag and id.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCloud5To6 : Migration(5, 6) {
    // method,mediaType,host,imageField ,extras ,headers,responseImg
    override fun migrate(database: SupportSQLiteDatabase) {
        // All request parts are plain TEXT NOT NULL columns, so any structure inside extras or
        // headers is left to the code that reads them.
        database.execSQL("CREATE TABLE IF NOT EXISTS `${"table_diy"}` (`create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `method` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `host` TEXT NOT NULL, `imageField` TEXT NOT NULL, `extras` TEXT NOT NULL, `headers` TEXT NOT NULL, `responseImg` TEXT NOT NULL, `alia` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}
