package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import okhttp3.ResponseBody
import org.json.JSONObject

class UploadCallback(
    private val job: UploadJob,
    private val liveData: ValueHolder<UploadTask>,
    private val task: UploadTask,
    private val key: String,
    private val path: String,
    private val token: String
): Callback2<ResponseBody> {
    override fun onFailure(call: Call2<ResponseBody>, e: Throwable) {
        AppUtil.logUpload(job, key)
        // Every outcome sets status "4" and progress 100. Only success, url and error differ.
        liveData.value = task.copy(
            key = key,
            path = path,
            token = token,
            success = false,
            status = "4",
            progress = 100,
            url = "",
            error = e.message ?: ""
        )
    }

    override fun onResponse(call: Call2<ResponseBody>, response: ApiResponse<ResponseBody>) {
        AppUtil.logUpload(job, key)
        try {
            // Both bodies are read once, before branching, because string() consumes the stream.
            val responseJson = response.body()?.string() ?: ""
            val responseError = response.errorBody()?.string() ?: ""
            if (response.isSuccessful) {
                val image = JSONObject(responseJson).optString("image")
                // Whether "image" is an object or a string, optString returns its text, so it is
                // parsed again. A missing field gives "", which makes JSONObject throw into the
                // catch.
                val url = JSONObject(image).optString("url")
                liveData.value = task.copy(
                    key = key,
                    path = path,
                    token = token,
                    success = true,
                    status = "4",
                    progress = 100,
                    url = url
                )
            } else {
                val errorJson = JSONObject(responseError).optString("error")
                val message = JSONObject(errorJson).optString("message")
                liveData.value = task.copy(
                    key = key,
                    path = path,
                    token = token,
                    success = false,
                    status = "4",
                    progress = 100,
                    url = "",
                    error = "${response.message()} $message"
                )
            }
        } catch (e: Exception) {
            // Any read or parse failure still ends the task as failed.
            liveData.value = task.copy(
                key = key,
                path = path,
                token = token,
                success = false,
                status = "4",
                progress = 100,
                url = "",
                error = e.message ?: ""
            )
        }
    }
}
