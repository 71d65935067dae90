/*
 * Sends image bytes to the host configured in CheveretoRegistry through a Retrofit interface and
 * reports the outcome as an UploadTask in a MutableLiveData. upload hands the work to a background
 * executor, which calls uploadWithLock. uploadWithLock claims a shared AtomicInteger flag, runs
 * uploadBytes and then clears the flag. uploadBytes reads the scheme, host, key, user and album
 * from CheveretoRegistry and makes a blocking call. It then posts a finished copy of the task for
 * a success, a server-reported error, an HTTP error or an exception.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as mm0
import retrofit2.Retrofit as RetrofitClient
import unnamed.AppExecutors as UploadExecutor

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.prinevex.utils.AppUtil

import java.util.concurrent.atomic.AtomicInteger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class ChevretoUploader(retrofit: RetrofitClient) : MoshiProvider() {
    /**
     * Built on first use, so Retrofit creates the interface only once for each uploader.
     */
    private val CheveretoApi by lazy {
        retrofit.create(Uploader::class.java)
    }

    fun getUploaderApi(): Uploader {
        return this.CheveretoApi
    }

    /**
     * Reads the registry flag on every call, so a change to it takes effect on the next upload.
     */
    fun getProtocol(): String {
        return if (CheveretoRegistry.cheveretoIsHttps) "https" else "http"
    }

    /**
     * Returns the LiveData at once; it receives its value later from the executor thread.
     */
    fun upload(
        data: ByteArray,
        uploadTask: UploadTask,
        uploadingState: AtomicInteger
    ): LiveData<UploadTask> {
        val liveData = mm0<UploadTask>()
        UploadExecutor.get().execute {
            uploadWithLock(uploadingState, this, liveData, data, uploadTask)
        }
        return liveData
    }

    companion object {
        @JvmStatic
        fun uploadWithLock(
            uploadingState: AtomicInteger,
            uploader: ChevretoUploader,
            liveData: mm0<UploadTask>,
            data: ByteArray,
            uploadTask: UploadTask
        ) {
            // Holding the lock makes the check-and-set of 1 atomic among callers. The flag goes
            // back to 0 after uploadBytes returns, which includes the error paths that uploadBytes
            // handles by catching Exception.
            synchronized(uploadingState) {
                // Spin until the previous upload has cleared the flag
                while (uploadingState.get() == 1) {

                }
                uploadingState.set(1)
            }
            uploader.uploadBytes(liveData, data, uploadTask)
            uploadingState.set(0)
        }
    }

    /**
     * Blocks on execute() on the calling thread; upload calls it from the executor thread.
     */
    fun uploadBytes(
        liveData: mm0<UploadTask>,
        data: ByteArray,
        uploadTask: UploadTask
    ): LiveData<UploadTask> {
        val taskId = uploadTask.id
        val path = uploadTask.path
        val uri = uploadTask.uri
        val fileName = uploadTask.pureName
        val mimeType = uploadTask.mimeType

        try {
            val uploadJob = AppUtil.launchUpload(liveData, uploadTask)
            // A mimeType of "png" gives image/png. A type that cannot be parsed gives null, so the
            // body is sent without a content type.
            val parseMediaType = ("image/${mimeType}").toMediaTypeOrNull()
            val uploaderApi = this.getUploaderApi()
            val protocol = this.getProtocol()
            val host = CheveretoRegistry.cheveretoHost
            val key = CheveretoRegistry.cheveretoKey
            val resp = uploaderApi
                .upload(
                    protocol,
                    host,
                    MultipartBody.Part.createFormData("key", key),
                    MultipartBody.Part.createFormData(
                        "source", fileName, data.toRequestBody(parseMediaType)
                    ),
                    MultipartBody.Part.createFormData(
                        "user", CheveretoRegistry.cheveretoUserName.ifEmpty { null } ?: ""
                    ),
                    MultipartBody.Part.createFormData(
                        "album", CheveretoRegistry.cheveretoAlbumId.ifEmpty { null } ?: ""
                    )
                )
                .execute()
            // The reset is posted to the main looper once the response arrives, before the body is
            // parsed.
            android.os.Handler(android.os.Looper.getMainLooper()).post { with(AppUtil) { uploadJob.resetUploadTask(liveData as mm0<UploadTask?>) } }
            if (resp.isSuccessful) {
                // A missing or empty body makes JSONObject throw, and the catch below turns that
                // into a failed task.
                val jsonBody = JSONObject(resp.body()?.string() ?: "")
                var success: Boolean
                var url: String
                var errMsg: String

                // The JSON status_code decides success even after an HTTP success. The link is
                // read from the url inside the image object, for example
                // {"status_code":200,"image":{"url":"..."}}.
                if (jsonBody.optInt("status_code") == 200) {
                    success = true
                    url = JSONObject(jsonBody.optString("image")).optString("url")
                    liveData.postValue(
                        uploadTask.copy(
                            id = taskId,
                            isSuccess = success,
                            url = url,
                            percent = 100,
                            state = "4"
                        )
                    )
                } else {
                    url = ""
                    success = false
                    // The server's msg text becomes the task message, and the url is left empty.
                    errMsg = jsonBody.optString("msg")
                    liveData.postValue(
                        uploadTask.copy(
                            id = taskId,
                            isSuccess = success,
                            url = url,
                            msg = errMsg,
                            state = "4",
                            percent = 100
                        )
                    )
                }
            } else {
                // For a non-successful HTTP reply, the raw error body text becomes the message.
                liveData.postValue(
                    uploadTask.copy(
                        id = taskId,
                        isSuccess = false,
                        state = "4",
                        percent = 100,
                        url = "",
                        msg = resp.errorBody()?.string() ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception, including network and JSON failures, ends the task as failed, with
            // the exception message or empty text.
            liveData.postValue(
                uploadTask.copy(
                    id = taskId,
                    url = "",
                    msg = e.message ?: "",
                    percent = 100,
                    isSuccess = false,
                    state = "4"
                )
            )
        }
        // Returns the same instance the caller passed in, which is where the result is posted.
        return liveData
    }
}
