package unnamed

import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageUploadFragment : BaseFragment() {

    private val adapter by lazy {
        ImageUploadQueueAdapter(
            onDeleteClick = { task ->
                viewModel.resetUpload(task)
            }
        )
    }

    fun enqueueUploads(tasks: List<UploadTask>) {
        val uploadedIndexList = arrayListOf<Int>()
        viewModel.launch(Dispatchers.Main.immediate) {
            setHidden(true)
            for ((index, task) in tasks.withIndex()) {
                val path = task.path
                task.uri
                val state: State = viewModel.checkState(path)
                if (path.startsWith("http")) {
                    if (imageLoader.load(path) == null) {
                        showToast(path + " " + getString(2131820814))
                        // A remote image that fails to load is skipped here but not recorded as
                        // uploaded, so the loop below still treats it as pending.
                        continue
                    }
                }
                if (state.isUploaded) {
                    uploadedIndexList.add(index)
                } else if (state.status == 1 && state.code != 404) {
                    showToast(state.message, false)
                    setHidden(false)
                    // One failed check with status 1 (other than 404) aborts the whole batch
                    // before anything is posted, so no task is uploaded or marked.
                    return@launch
                }
            }
            setHidden(false)

            if (uploadedIndexList.isEmpty()) {
                for ((index, task) in tasks.withIndex()) {
                    handler.postDelayed({ viewModel.upload(task, readImageBytes(task)) }, index * 200L)
                }
                // Zero delay: navigation runs before the uploads from index 1 onward.
                handler.postDelayed({ navigate(2131296914) }, 0L)
            } else {
                // Tasks found as already uploaded are only marked as done; the rest are uploaded
                for ((index, task) in tasks.withIndex()) {
                    // Staggered 200 ms apart: the task at index 3 runs at 600 ms.
                    val delay = index * 200L
                    if (uploadedIndexList.contains(index)) {
                        handler.postDelayed({
                            viewModel.updateTask(task.copy(isUploaded = true, status = "4"))
                        }, delay)
                    } else {
                        handler.postDelayed({ viewModel.upload(task, readImageBytes(task)) }, delay)
                    }
                }
                view?.postDelayed({ navigate(2131296914) }, 0L)
            }
        }
    }

}
