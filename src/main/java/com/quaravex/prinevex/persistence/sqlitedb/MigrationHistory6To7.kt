/*
 * Schema step 6→7 that indexes the cross-reference table by collect_dir_id, so filtering by
 * directory avoids a full table scan.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationHistory6To7 : Migration(
    6, 7
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_table_collect_dir_cross_collect_dir_id` ON `table_collect_dir_cross` (`collect_dir_id`)"
        )
    }
}
