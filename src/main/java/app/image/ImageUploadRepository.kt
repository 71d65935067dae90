/*
 * Uploads image bytes as a multipart form part and reports the outcome through a LiveData of
 * UploadTask values. uploadImage posts a starting task with state "3", builds the part, and
 * enqueues the call on the API resolved lazily from the service scope. The Retrofit callback then
 * posts a task with state "4": on success it carries a URL read from nested JSON, and on failure
 * it carries a message. Each posted task repeats the caller's name, uri and id, so observers can
 * match results to the request.
 */
package app.image

import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ImageHostConfig
import lib.common.android.util.LogHelper
import unnamed.FileHelper
import unnamed.PageResponse as ImageUploadApi
import unnamed.ServiceProvider as ServiceScope
import com.quaravex.prinevex.model.UploadTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ImageUploadRepository(scope: ServiceScope) {

    /**
     * Reads scope.pages.value on first access through api and reuses it afterwards. With
     * LazyThreadSafetyMode.NONE the initializer has no lock of its own.
     */
    private val apiService by lazy(mode = LazyThreadSafetyMode.NONE) {
        scope.pages.value
    }

    private val logger = LogHelper("RruuRepository")

    @WorkerThread
    @Synchronized
    fun uploadImage(
        bytes: ByteArray,
        imageName: String,
        fileUri: Uri,
        taskId: String
    ): LiveData<UploadTask> {
        // Each call returns a fresh LiveData, so observers of one upload never see another's
        // results.
        val mutableLiveData = MutableLiveData<UploadTask>()
        // postValue delivers on the main thread, and only the latest pending value is kept. If the
        // callback posts before the main thread runs, observers may never see this state "3" task.
        mutableLiveData.postValue(
            UploadTask(
                pureName = imageName,
                uri = fileUri.toString(),
                id = taskId,
                isSuccess = false,
                state = "3",
                percent = 0,
                url = ""
            )
        )
        // The file extension and the "image/" media subtype come from the same getFileType call on
        // taskId. For example, a result of "png" gives "name.png" with type image/png.
        val multipartFile = MultipartBody.Part.createFormData(
            "image",
            "${imageName}.${with(FileHelper) { taskId.getFileType() }}",
            bytes.toRequestBody("image/${with(FileHelper) { taskId.getFileType() }}".toMediaTypeOrNull())
        )
        // enqueue returns at once, so @Synchronized covers only the setup. The callback runs
        // later, outside the lock.
        api.uploadImage(multipartFile).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                logger.e(t.toString())
                mutableLiveData.postValue(
                    UploadTask(
                        pureName = imageName,
                        uri = fileUri.toString(),
                        id = taskId,
                        isSuccess = false,
                        state = "4",
                        percent = 0,
                        url = "",
                        msg = t.toString()
                    )
                )
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val isPublic = ImageHostConfig.isPublic()
                try {
                    if (response.isSuccessful) {
                        // If the body is null, nothing more is posted, and the last value stays
                        // the state "3" task.
                        val json = response.body()?.string() ?: return
                        logger.d("json = $json")
                        val jsonObject = JSONObject(json)
                        // optInt returns 0 when "code" is missing or not numeric. That case falls
                        // into the non-200 branch.
                        val code = jsonObject.optInt("code")
                        val msg = jsonObject.optString("msg")
                        if (code == 200) {
                            // "data" holds JSON, either as a string or a nested object, because
                            // optString returns an object's text. Its "url" is parsed as JSON
                            // again below.
                            val dataStr = jsonObject.optString("data")
                            val data = JSONObject(dataStr)
                            val url = data.optString("url")
                            // For example, with url {"abc":"u1","private":"{\"k\":\"u2\"}"}, a
                            // public host whose bucketKey is "ABC" gives "u1". A private host
                            // whose privateKey is "k" gives "u2". A missing key yields an empty
                            // string, and isSuccess is still true.
                            val finalUrl = if (isPublic) {
                                JSONObject(url).optString(ImageHostConfig.bucketKey().lowercase(Locale.US))
                            } else {
                                val privateUrl = JSONObject(url).optString("private")
                                JSONObject(privateUrl).optString(ImageHostConfig.privateKey())
                            }
                            mutableLiveData.postValue(
                                UploadTask(
                                    pureName = imageName,
                                    uri = fileUri.toString(),
                                    id = taskId,
                                    isSuccess = true,
                                    state = "4",
                                    percent = 0,
                                    url = finalUrl,
                                    msg = msg
                                )
                            )
                        } else {
                            logger.e(msg)
                            mutableLiveData.postValue(
                                UploadTask(
                                    pureName = imageName,
                                    uri = fileUri.toString(),
                                    id = taskId,
                                    isSuccess = false,
                                    state = "4",
                                    percent = 0,
                                    url = "",
                                    msg = msg
                                )
                            )
                        }
                    } else {
                        // The error body is read here, and its text is reused in both the log and
                        // the posted message, e.g. "code=500 <body>".
                        val errorText = response.errorBody()?.string().orEmpty()
                        logger.e("response failed ${response.body()}$errorText")
                        mutableLiveData.postValue(
                            UploadTask(
                                pureName = imageName,
                                uri = fileUri.toString(),
                                id = taskId,
                                isSuccess = false,
                                state = "4",
                                percent = 0,
                                url = "",
                                msg = "code=${response.code()} $errorText"
                            )
                        )
                    }
                } catch (e: Exception) {
                    // This catches JSONException from any of the nested parses, and IOException
                    // from reading the body. Either way, a failed state "4" task is posted.
                    logger.e(e.toString())
                    mutableLiveData.postValue(
                        UploadTask(
                            pureName = imageName,
                            uri = fileUri.toString(),
                            id = taskId,
                            isSuccess = false,
                            state = "4",
                            percent = 0,
                            url = "",
                            msg = e.toString()
                        )
                    )
                }
            }

        })
        return mutableLiveData
    }

    /**
     * Every read goes through the lazy apiService, so the scope is touched only on the first
     * upload.
     */
    val api: ImageUploadApi
        get() = apiService
}
