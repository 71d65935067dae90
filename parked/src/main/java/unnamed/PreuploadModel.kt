/*
 * Wraps one upload task with its list index and a drag flag, keyed by the task's own id.
 */
package unnamed

// 预上传的model
data class PreuploadModel(
    val id: String,
    val task: UploadTask,
    val isDragging: Boolean = false,
    val index: Int
) {
    companion object {
        /**
         * The drag flag always starts false, and every field is read-only, so later changes need
         * copy().
         */
        fun create(task: UploadTask, index: Int): PreuploadModel {
            return PreuploadModel(
                id = task.id,
                task = task,
                isDragging = false,
                index = index
            )
        }
    }
}
