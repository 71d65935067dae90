/*
 * Maps one row of table_image for Room and builds a row from an UploadTask. The new row gets
 * upload state "2", which is not the '1' that the DAO's uploaded queries match.
 */
package app.image.cache.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaravex.prinevex.model.UploadTask

@Entity(tableName = "table_image")
data class DBImage(
    @PrimaryKey val id: String?,
    val uri: String?,
    val path: String?,
    val url: String?,
    val platform: String?,
    @ColumnInfo(name = "create_time") val createTime: Long,

    @ColumnInfo(name = "upload_state") val uploadState: String?,
) {
    companion object Factory {
        fun fromTask(task: UploadTask): DBImage {
            // createTime comes from the clock when fromTask runs, not from the task, so the DAO's
            // create_time DESC ordering follows conversion order.
            return DBImage(
                id = task.id,
                uri = task.uri,
                url = task.url,
                platform = task.plateform,
                createTime = System.currentTimeMillis(),
                uploadState = "2",
                path = task.path
            )
        }
    }

}
