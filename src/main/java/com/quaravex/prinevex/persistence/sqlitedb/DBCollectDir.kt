/*
 * Stores CollectDir models as Room rows in table_collect_dir, with the primary key derived from
 * the directory name.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaravex.prinevex.model.CollectDir
import unnamed.hash

/**
 * A row built with no arguments gets the empty id, which isDefault reads as the default directory.
 */
@Entity(tableName = "table_collect_dir")
data class DBCollectDir(
    @PrimaryKey @ColumnInfo(name = "collect_dir_id") val id: String = "",
    val name: String = "",
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis()
) {
    companion object {
        fun generateId(name: String) = name.hash()

        /**
         * Any id the model may hold is ignored here, and the id is derived from the name through
         * generateId.
         */
        fun from(collect: CollectDir): DBCollectDir {
            return DBCollectDir(
                id = generateId(collect.name),
                name = collect.name,
                createTime = collect.createTime
            )
        }

        // The default directory is the one with an empty id
        fun isDefault(id: String) = id.isEmpty()
    }
}
