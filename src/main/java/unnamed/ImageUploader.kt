/*
 * Uploads an image byte array to a host described by a DiyCloudConfiguration and reports the
 * outcome through LiveData. upload starts a background thread and waits on a shared AtomicInteger
 * flag so uploads run one after another. It then calls uploadImage, which builds a multipart, JSON
 * or form request from the configuration, runs it synchronously, and reads the image URL out of
 * the JSON response with findJsonValue. Each outcome is posted as a copy of the UploadTask with
 * state "4" and percent 100.
 */
package unnamed

import android.os.Handler
import android.util.Base64
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as mm0
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.utils.AppUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ImageUploader(@JvmField val okHttpClient: OkHttpClient, @JvmField val model: DiyCloudConfiguration) {


    /**
     * Returns the LiveData at once; the thread posts to it later, so observers get a value only
     * after the request ends.
     */
    fun upload(bytes: ByteArray, uploadTask: UploadTask, uploading: AtomicInteger): LiveData<UploadTask> = mm0<UploadTask>().apply {
        thread {
            // only one upload at a time: wait until the running one resets the flag
            synchronized(uploading) {
                while (uploading.get() == 1) {
                }
                // Setting the flag inside the lock lets only one waiting thread claim it; the
                // reset after uploadImage happens outside the lock, so the spinning thread can see
                // it.
                uploading.set(1)
            }
            uploadImage(this, bytes, uploadTask)
            uploading.set(0)
        }
    }

    fun uploadImage(
        mm: mm0<UploadTask>,
        bytes: ByteArray,
        uploadTask: UploadTask
    ): mm0<UploadTask> {
        val uid = uploadTask.id
        val path = uploadTask.path
        val uri = uploadTask.uri
        val pureName = uploadTask.pureName
        val mimeType = uploadTask.mimeType
        // Leading and trailing slashes are removed, so "/img/" becomes "img" and joins cleanly as
        // "img/name.png" below.
        val saveDirectory = uploadTask.savePath.trim('/')
        val mediaType = "image/$mimeType".toMediaTypeOrNull()
        // The host string is used as the full request URL; one fixed host prefix is swapped for
        // another here, and the response URL gets the matching prefix further down.
        val builder = Request.Builder().url(
            model.host.trim('/')
                .replace("https://telegra.ph", "https://mirror.example")
        )
        model.headersMap.forEach { (key, value) ->
            builder.addHeader(key, value)
        }

        // The check is on the raw headers text, not the parsed map, so a User-Agent written there
        // stops the default browser agent from being added.
        if (!model.headers.contains("User-Agent")) {
            builder.addHeader(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Safari/537.36"
            )
        }
        // Parentheses are stripped: pureName "a(1)" with mimeType "png" gives "a1.png", and with
        // saveDirectory "img" the sent name is "img/a1.png".
        val fileName = "$pureName.$mimeType".replace("(", "").replace(")", "")
        val finalFileName = if (saveDirectory.isEmpty()) fileName else "$saveDirectory/$fileName"
        // Only the multipart branch sends raw bytes with a file name; the JSON and form branches
        // put Base64 text, without line breaks, under imageField and send no file name.
        if (model.mediaType == "multipart/form-data") {
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addPart(
                    MultipartBody.Part.createFormData(
                        model.imageField,
                        finalFileName,
                        bytes.toRequestBody(mediaType)
                    )
                )
                model.extrasMap.forEach { (t, u) ->
                    addPart(MultipartBody.Part.createFormData(t, u))
                }

            }
            builder.method(model.method, multipart.build())
        } else if (model.mediaType == "application/json") {
            // Extras are put first, so an extra whose key equals imageField is overwritten by the
            // image data.
            val json = JSONObject()
            model.extrasMap.forEach { (t, u) ->
                json.put(t, u)
            }
            json.put(model.imageField, Base64.encodeToString(bytes, Base64.NO_WRAP))
            val rb = json.toString().toRequestBody(model.mediaType.toMediaTypeOrNull())
            builder.method(model.method, rb)
        } else {
            val formBodyBuilder = FormBody.Builder()
            model.extrasMap.forEach { (t, u) ->
                formBodyBuilder.add(t, u)
            }
            formBodyBuilder.add(model.imageField, Base64.encodeToString(bytes, Base64.NO_WRAP))
            builder.method(model.method, formBodyBuilder.build())
        }
        try {
            // The job from launchUpload is handed to resetUploadTask on the main thread through a
            // Handler, before the blocking call starts.
            AppUtil.launchUpload(mm, uploadTask).let { job -> Handler(Looper.getMainLooper()).post { with(AppUtil) { job.resetUploadTask(mm as mm0<UploadTask?>) } } }
            // execute blocks the calling thread, which is the one started in upload.
            val response = okHttpClient.newCall(builder.build()).execute()
            if (response.isSuccessful) {
                val responseBody = response.body?.string() ?: error("response is null")
                var target: String
                // a JSON array response is read from its first element, skipping the first path segment
                if (responseBody.contains('[') && model.responseImg.contains('[')) {
                    val jsonArray = JSONArray(responseBody)
                    target = model.responseImg.substringAfter('/').findJsonValue(jsonArray.getJSONObject(0))
                } else {
                    val jsonObject = JSONObject(responseBody)
                    target = model.responseImg.findJsonValue(jsonObject)
                }
                if (model.host.contains("https://telegra.ph")) {
                    target = "https://mirror.example/$target"
                }
                // An empty URL becomes an exception, so the catch below reports it as a failure.
                if (target.isEmpty()) {
                    throw IllegalArgumentException("无法获取图片 url")
                }
                mm.postValue(
                    uploadTask.copy(
                        id = uid,
                        uri = uri,
                        path = path,
                        isSuccess = true,
                        state = "4",
                        percent = 100,
                        url = target,
                        msg = ""
                    )
                )
            } else {
                // A 413 status gets a dedicated message about the image being too large; other
                // failures use the HTTP status message.
                mm.postValue(
                    uploadTask.copy(
                        id = uid,
                        uri = uri,
                        path = path,
                        isSuccess = false,
                        state = "4",
                        percent = 100,
                        url = "",
                        msg = "请求失败：${if (response.code == 413) "上传图片太大，请选择更低质量上传" else response.message}"
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception here, including JSON parse errors and the missing-URL case, is
            // reported with its toString as the message; postValue is used because this runs off
            // the main thread.
            mm.postValue(
                uploadTask.copy(
                    id = uid,
                    uri = uri,
                    path = path,
                    isSuccess = false,
                    state = "4",
                    percent = 100,
                    url = "",
                    msg = e.toString()
                )
            )
        }
        return mm
    }


    /**
     * Follows a '/'-separated path through [origin]; segments containing "[]" or "[0]"
     * step into the first element of the named array. Returns the value of the last segment.
     */
    @Throws(JSONException::class)
    fun String.findJsonValue(origin: JSONObject): String {
        var result = origin

        // Example: "data/url" on {"data":{"url":"x"}} moves into "data" and returns "x";
        // "data[]/url" instead moves into the first element of the array "data". An intermediate
        // key without brackets must hold object text, or the JSONObject constructor throws.
        split('/').forEachIndexed { index, key ->
            if (index == split('/').lastIndex) {
                // A missing last key yields "" from optString rather than throwing.
                return result.optString(key)
            }
            else {
                if (key.contains("[]") || key.contains("[0]")) {
                    val jsonArray = result.optJSONArray(key.replace("[", "").replace("]", "").replace("0", ""))
                    // If the named array is absent, result stays where it was and the next key is
                    // looked up at the same level.
                    if (jsonArray != null) {
                        result = JSONObject(jsonArray.getString(0))
                    }
                } else {
                    result = JSONObject(result.optString(key))
                }
            }
        }
        return ""
    }

    companion object
}
