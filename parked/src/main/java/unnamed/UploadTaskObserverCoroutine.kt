package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once for each value the observed upload task emits.
 */
private fun handleUploadTask(
    viewModel: MainViewModel,
    task: UploadTask?,
) {
    // Observed values arrive nullable; a null update is dropped, so neither the log nor the
    // tracker sees it.
    task ?: return
    viewModel.logger.log("testUpload -- ${task.state}")
    viewModel.uploadTaskTracker().update(task)
}

// Coroutine body of MainViewModel.testUpload: keeps the task and forwards its updates to the tracker.
fun observeUploadTask(
    viewModel: MainViewModel,
    liveData: LiveData<UploadTask>,
): suspend CoroutineScope.() -> Unit = {
    viewModel.uploadTasks.add(liveData)
    viewModel.uploadTaskTracker().addSource(liveData) { task -> handleUploadTask(viewModel, task) }
}
