/*
 * Acts as a flow collector that, for each value it receives, uploads one file to the configured
 * host as a multipart request, then posts a finished copy of the task to live data and emits Unit
 * downstream. The received value itself is ignored; its arrival only triggers the upload.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UcloudUploadCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val repository: UcloudRepository,
    private val fileName: String,
    private val bytes: ByteArray,
    private val mediaType: MediaType,
    private val folder: String,
    private val authorization: String,
    private val liveData: MutableLiveData<UploadTask?>,
    private val task: UploadTask,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Captured once so the Date header and the signature from sign share the same timestamp.
        val time = System.currentTimeMillis()
        // Suspends until upload returns; if it throws, the task is never marked finished and
        // nothing is emitted downstream.
        repository.api
            .upload(
                repository.appConfig.ucloudHost,
                hashMapOf(Pair("Content-MD5", ""), Pair("Date", time.toString())),
                MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody(mediaType)),
                MultipartBody.Part.createFormData("FileName", folder),
                MultipartBody.Part.createFormData("Authorization", repository.sign("POST", "", authorization, folder, time))
            )
        // Mark the task as finished with the uploaded file's URL before passing on
        liveData.postValue(
            task.copy(isSuccess = true, state = "4", percent = 100, url = repository.getUrl(folder))
        )
        // Runs only after postValue, so each upload leads to one Unit downstream, sent after the
        // completion update is posted.
        collector.emit(Unit)
    }
}
