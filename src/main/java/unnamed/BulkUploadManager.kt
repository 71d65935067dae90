package unnamed

import androidx.lifecycle.MutableLiveData

/** Hands a finished bulk upload from the main screen (handleUploadState) to the bulk-copy sheet. */
class BulkUploadManager {

    val viewState = MutableLiveData<BulkUploadTask>()

    fun gotoUpdateViewState(task: BulkUploadTask) {
        viewState.value = task
    }

    companion object {
        val instance by lazy { BulkUploadManager() }
    }
}
