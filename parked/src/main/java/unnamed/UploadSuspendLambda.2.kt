/*
 * Saves the task with its byte count and status "3", then on the main dispatcher either reports an
 * empty upload or publishes what uploadBytes returned.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadSuspendLambda(
    bytes: ByteArray,
    task: UploadTask,
    viewModel: MainViewModel
) {
    val task1 = task.copy(totalBytes = bytes.size)
    viewModel.repository().save(task1.copy(isSuccess = false, status = "3"))
    // Empty input returns early, so uploadBytes never sees zero bytes.
    if (bytes.isEmpty()) {
        withContext(Dispatchers.Main) { viewModel.showEmptyUpload(task1) }
        return
    }
    val source =
        viewModel.uploadBytes(task1, bytes)
    withContext(Dispatchers.Main) {
        viewModel.publish(source)
    }
}
