/*
 * Turns the result of a Retrofit upload call into one finished UploadTask on the live data. Every
 * path first passes the job and live data to AppUtil's resetUploadTask. It then copies the task
 * with the given id, uri and path, state "4" and percent 100. Success carries the nested url, and
 * failure carries a message.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import androidx.lifecycle.MutableLiveData as ValueHolder
import kotlinx.coroutines.Job as UploadJob
import retrofit2.Call as Call2
import retrofit2.Callback as Callback2
import retrofit2.Response as ApiResponse

class UploadCallback(
    private val job: UploadJob,
    private val liveData: ValueHolder<UploadTask>,
    private val task: UploadTask,
    private val id: String,
    private val uri: String,
    private val path: String
): Callback2<ResponseBody> {
    /**
     * Covers failures with no HTTP response, such as a timeout. The throwable's message becomes
     * msg, or "" if it has none.
     */
    override fun onFailure(call: Call2<ResponseBody>, e: Throwable) {
        with(AppUtil) { job.resetUploadTask(liveData as ValueHolder<UploadTask?>) }
        liveData.value = task.copy(
            id = id,
            uri = uri,
            path = path,
            isSuccess = false,
            state = "4",
            percent = 100,
            url = "",
            msg = e.message ?: ""
        )
    }

    override fun onResponse(call: Call2<ResponseBody>, response: ApiResponse<ResponseBody>) {
        with(AppUtil) { job.resetUploadTask(liveData as ValueHolder<UploadTask?>) }
        try {
            // Both bodies are read up front, and a missing one becomes "". Parsing "" below
            // throws, which lands in the catch.
            val responseJson = response.body()?.string() ?: ""
            val responseError = response.errorBody()?.string() ?: ""
            if (response.isSuccessful) {
                val image = JSONObject(responseJson).optString("image")
                // The "image" value is itself parsed as JSON, so {"image":{"url":"u"}} gives url
                // "u".
                val url = JSONObject(image).optString("url")
                liveData.value = task.copy(
                    id = id,
                    uri = uri,
                    path = path,
                    isSuccess = true,
                    state = "4",
                    percent = 100,
                    url = url
                )
            } else {
                val errorJson = JSONObject(responseError).optString("error")
                // msg joins the HTTP reason phrase and error.message, for example "Bad Request too
                // large".
                val message = JSONObject(errorJson).optString("message")
                liveData.value = task.copy(
                    id = id,
                    uri = uri,
                    path = path,
                    isSuccess = false,
                    state = "4",
                    percent = 100,
                    url = "",
                    msg = "${response.message()} $message"
                )
            }
        } catch (e: Exception) {
            // Any parse error reports the exception message as a failed task.
            liveData.value = task.copy(
                id = id,
                uri = uri,
                path = path,
                isSuccess = false,
                state = "4",
                percent = 100,
                url = "",
                msg = e.message ?: ""
            )
        }
    }
}
