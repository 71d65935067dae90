/*
 * Link table for the many-to-many relation between entries and directories, one row per
 * entry-directory pair, indexed by directory id.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

// 联结表
@Entity(
    tableName = "table_collect_dir_cross",
    primaryKeys = ["collect_id", "collect_dir_id"],
    indices = [Index("collect_dir_id")]
)
data class CollectDirCrossRef(
    @ColumnInfo(name = "collect_id") val collectId: String,
    @ColumnInfo(name = "collect_dir_id") val dirId: String,
)
