package unnamed

import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.withContext

// The line of UrlUploader not in the build yet: processTask waits for TaskMiddlewareList, defined
// nowhere (the page reads a URL task's bytes with loadImageBytes and uploads them through MainViewModel.upload).
class UrlUploader : BaseViewModel() {

    suspend fun processTask(task: UploadTask): UploadTask {
        /**
         * Stream reads and uploads block, so they run on the IO dispatcher.
         */
        return withContext(DispatcherProvider.io()) {
            val loadImageBytes = loadImageBytes(task)
            val middlewareList = TaskMiddlewareList(httpClient)
            val result = middlewareList.process(loadImageBytes, task)
            return@withContext result
        }
    }

}
