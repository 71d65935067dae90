/*
 * Defines the Room row for table_image that records one image's local location, upload result and
 * state, and whether it is collected. The companion from() copies an UploadTask's fields into a
 * new row as they stand. It takes createTime from the clock when it runs, and it always starts the
 * row uncollected.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaravex.prinevex.model.UploadTask

@Entity(tableName = "table_image")
data class DBImage(
    @PrimaryKey val id: String,
    val uri: String,
    val path: String,
    val name: String,
    @ColumnInfo(name = "mime_type") val mimeType: String,
    val url: String,
    val platform: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
    val alias: String,
    @ColumnInfo(name = "upload_state") val uploadState: String,
    val size: Int,
    val quality: Int = -1,
    @ColumnInfo(name = "save_path") val savePath: String,
    val collected: Boolean
) {
    companion object {
        @JvmStatic
        fun from(task: UploadTask): DBImage {
            return DBImage(
                id = task.id,
                uri = task.uri,
                name = task.pureName,
                mimeType = task.mimeType,
                url = task.url,
                platform = task.platform,
                uploadState = task.state,
                createTime = System.currentTimeMillis(),
                path = task.path,
                savePath = task.savePath,
                size = task.size,
                quality = task.quality,
                alias = task.alia,
                collected = false
            )
        }
    }
}
