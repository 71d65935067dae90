/*
 * Groups a list of upload tasks under one id and creation time.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask

data class BulkUploadTask(
    val id: String,
    val createTime: Long,
    val tasks: List<UploadTask>,
) {
    companion object
}
