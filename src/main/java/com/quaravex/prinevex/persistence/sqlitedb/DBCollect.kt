/*
 * Stores Collect models as Room rows in table_collect, keyed by collect_id. The from function
 * copies each model field, including createTime, straight into a row.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaravex.prinevex.model.Collect

/**
 * The createTime default, the current time in milliseconds, only applies when a row is built
 * directly, because from always passes the model's own value.
 */
@Entity(tableName = "table_collect")
data class DBCollect(
    @PrimaryKey @ColumnInfo(name = "collect_id") val id: String,
    val url: String,
    @ColumnInfo(name = "file_name") val fileName: String,
    val path: String,
    val platform: String,
    val quality: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "create_time") val createTime: Long = System.currentTimeMillis(),
) {
    companion object {
        fun from(collect: Collect): DBCollect {
            return DBCollect(
                id = collect.id,
                url = collect.url,
                fileName = collect.fileName,
                path = collect.path,
                platform = collect.platform,
                quality = collect.quality,
                userId = collect.userId,
                createTime = collect.createTime
            )
        }
    }
}
