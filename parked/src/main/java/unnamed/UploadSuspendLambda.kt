/*
 * A suspend function that publishes a copy of the given upload task to the view model's upload
 * result, marking it not uploading with status "4".
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.util.getStringRes
import kotlinx.coroutines.CoroutineScope

internal class UploadSuspendLambda(
    private val viewModel: MainViewModel,
    private val task: UploadTask
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The status message text is looked up from a string resource each time this runs.
        viewModel.uploadResult.value = task.copy(
            isUploading = false,
            status = "4",
            statusMessage = R.string.uploading.getStringRes()
        )
    }
}
