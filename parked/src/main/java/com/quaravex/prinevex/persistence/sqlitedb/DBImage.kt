package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaravex.prinevex.model.UploadTask
import unnamed.PlatformCatalog

@Entity(tableName = "d_images")
data class DBImage(
    @PrimaryKey val id: String,
    val uri: String,
    val path: String,
    val name: String,
    val mimeType: String,
    val url: String,
    val platform: String,
    val createTime: Long,
    val alias: String,
    val uploadState: String,
    val size: Int,
    val quality: Int = -1,
    val savePath: String,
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
                uploadState = PlatformCatalog.uploadStateOf(task),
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
