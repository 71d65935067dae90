package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.FlowCollector

// Publishes a copy of the task carrying state "4" and the error message.
public suspend fun handleIOException(
    uploadTaskLiveData: MutableLiveData<com.quaravex.prinevex.model.UploadTask>,
    task: com.quaravex.prinevex.model.UploadTask,
    flow: FlowCollector<Unit>,
    e: Throwable
) {
    // Setting value must happen on the main thread; progress resets to zero, and a null message
    // becomes empty.
    uploadTaskLiveData.value = task.copy(
        status = false,
        state = "4",
        uploadedBytes = 0,
        error = e.message ?: ""
    )
}
