/*
 * Loads a bundled test drawable, compresses it in the format chosen for the file name, uploads the
 * bytes through the view model, then hands the returned LiveData to an observer on the main
 * dispatcher.
 */
package unnamed

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun testUploadCoroutine(
    fileName: String,
    viewModel: MainViewModel,
    task: UploadTask,
) {
    val bitmap = ResourceUtils.getDrawable(R.drawable.test_icon)
        ?.toBitmap()
    // Falls back to an empty payload when the test image can't be loaded or compressed
    val data = if (bitmap == null) {
        byteArrayOf()
    } else BitmapUtils.compress(bitmap, FileUtils.getCompressFormat(fileName), 20) ?: byteArrayOf()
    // The upload still runs when compression failed, sending the empty array.
    val result: LiveData<*> = viewModel.uploadFile(task, data)
    withContext(Dispatchers.Main) {
        UploadTaskObserverCoroutine(fileName, result)
    }
}
