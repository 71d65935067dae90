package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.model.UploadTask

class UploadTaskCoroutine(
	private val viewModel: MainViewModel, val data: LiveData<UploadTask>
) {
	
	suspend fun run() {
		// A task that is already pending loses its old upload entry before being queued again
		if (viewModel.pendingTasks().contains(data)) {
			viewModel.uploads.removeSource(data)
		}
		
		viewModel.pendingTasks().add(data)
		
		// The observer is registered only after queueing, so every update applies to a task
		// already in pendingTasks.
		viewModel.uploads.addSource(data) { task: UploadTask? ->
			updateTask(task)
		}
	}
	
	private fun updateTask(
		task: UploadTask?
	) {
		viewModel.uploads.value = task
	}

}
