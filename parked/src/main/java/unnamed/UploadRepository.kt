/*
 * Uploads image bytes as one multipart form part and reports the result through LiveData. upload
 * returns the LiveData at once and hands the work to a shared executor. lockedUpload lets one
 * upload run at a time, using a shared AtomicInteger as a flag where 1 means busy and 0 means
 * free. doUpload makes the blocking HTTP call and posts a copied UploadTask with the result.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

public class UploadRepository (retrofit: RetrofitClient): MoshiProvider() {
    val api: UploadApi = retrofit.create<UploadApi>(UploadApi::class.java)

    /**
     * The returned LiveData gets its value later, from a pool thread.
     */
    public fun upload(bytes: ByteArray, task: UploadTask, uploadingState: AtomicInteger): LiveData<UploadTask> {
        val liveData = MutableLiveData<UploadTask>()

        ThreadPool.executor.execute() {
            lockedUpload(uploadingState, this@UploadRepository, liveData, bytes, task)
        }

        return liveData
    }

    public fun doUpload(liveData: MutableLiveData<UploadTask>, bytes: ByteArray, task: UploadTask) {
        val taskId = task.id
        val imageWebPath = task.path
        val imageUri = task.uri
        val imageName = task.pureName
        val mimeType = task.mimeType
        // The mimeType is also the file extension, so "png" gives type image/png and the file name
        // name.png.
        val requestFileinfo = "image/$mimeType".toMediaTypeOrNull()
        val requestBody = bytes.toRequestBody(requestFileinfo)
        val partAvatar = MultipartBody.Part.createFormData("image_field", "${imageName}.${mimeType}", requestBody)
        try {
            val job = AppUtil.startJob(liveData, task)
            // execute blocks this pool thread until the server answers.
            val response = api.upload(partAvatar).execute()
            AppUtil.bindJob(job, liveData)
            val body = response.body()
            response.raw()
            // This is read before the success check, so it is empty text whenever there is no
            // error body.
            val errorBody = response.errorBody()?.string() ?: ""
            if (response.isSuccessful()) {
                // An empty or non-JSON body makes JSONObject throw, and the catch below turns that
                // into a failed task.
                val data = JSONObject(body?.string() ?: "").optString("data")
                if (data.length == 0) {
                    liveData.postValue(task.copy(
                        isUploaded = false,
                        finishAt = "4",
                        errorMessage = "上传失败 $errorBody",
                    ))
                } else {
                    val imageUrl = if (data.startsWith("http")) { data } else { "https://$data" }
                    liveData.postValue(task.copy(
                        pureName = imageWebPath,
                        isUploaded = true,
                        finishAt = "4",
                        imageUrl = imageUrl,
                        errorMessage = "",
                    ))
                }
            } else {
                // Any response that is not successful lands here.
                liveData.postValue(task.copy(isUploaded = false, finishAt = "4", errorMessage = "上传失败，请检查网络"))
            }
        } catch (e: Exception) {
            // The error text is the exception message, or empty if the exception has none.
            liveData.postValue(task.copy(isUploaded = false, finishAt = "4", errorMessage = e.message ?: ""))
        }
    }

    companion object {
        // Busy-waits until no other upload holds the state, then runs the upload and releases it.
        fun lockedUpload(
            uploadingState: AtomicInteger,
            repository: UploadRepository,
            liveData: MutableLiveData<UploadTask>,
            bytes: ByteArray,
            task: UploadTask
        ) {
            // The monitor is held while spinning, so other callers wait on the lock and cannot all
            // see 0 at once.
            synchronized(uploadingState) {
                while (uploadingState.get() == 1) {}
                uploadingState.set(1)
            }
            repository.doUpload(liveData, bytes, task)
            // Clears the flag after doUpload returns, so the next waiting caller can start.
            uploadingState.set(0)
        }
    }
}
