/*
 * Turns the outcome of a Retrofit upload call into a final UploadTask posted to liveData. Each
 * callback first passes liveData to AppUtil's resetUploadTask on the job, then copies task with
 * fileName, url and cosKey as id, uri and path and state "4". Observers therefore get the same
 * final state for every outcome: thrown error, normal success, repeated image or error status.
 * Only the repeated-image path and a normal success can set isSuccess true.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.SmmsResponse
import com.quaravex.prinevex.model.SmmsUploadData
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.Job
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The property url becomes the task's uri. It is separate from the uploaded image's url carried in
 * the response.
 */
class SmmsUploadCallback(
    val job: Job,
    val liveData: MutableLiveData<UploadTask>,
    val task: UploadTask,
    val fileName: String,
    val url: String,
    val cosKey: String,
    val viewModel: UploadViewModel,
    val suffix: String
) : Callback<SmmsResponse<SmmsUploadData>> {
    override fun onFailure(call: Call<SmmsResponse<SmmsUploadData>>, e: Throwable) {
        // The cast lets the LiveData of non-null tasks be passed where resetUploadTask takes a
        // nullable element type. It runs before the final value is set.
        with(AppUtil) { job.resetUploadTask(liveData as MutableLiveData<UploadTask?>) }
        // msg stores the whole Throwable text, while the log gets only e.message.
        liveData.value =
            task.copy(
                id = fileName,
                uri = url,
                path = cosKey,
                isSuccess = false,
                state = "4",
                msg = e.toString()
            )

        viewModel.logger.error("onFailure ---> ${e.message}")
    }

    override fun onResponse(
        call: Call<SmmsResponse<SmmsUploadData>>,
        httpResponse: Response<SmmsResponse<SmmsUploadData>>
    ) {
        with(AppUtil) { job.resetUploadTask(liveData as MutableLiveData<UploadTask?>) }
        val response = httpResponse.body()
        val code = httpResponse.code()
        // orEmpty turns a missing error body into "", so the failure branch always has text to
        // show.
        val errOrSucBody = httpResponse.errorBody()?.string().orEmpty()
        if (httpResponse.isSuccessful && response != null) {
            // 成功
            val message = response.message
            // The same message text is stored as msg on a normal success.
            val urlSms = response.message
            viewModel.logger.info("onResponse success ---> $response $message")
            // A repeated image arrives inside a successful HTTP response, so its address is cut
            // out of message instead of read from bodyData.
            if (response.code == "image_repeated") {
                // repeat: the existing image's address is cut out of the message
                var url: String
                try {
                    val url_head_str_lenth = 51
                    val indexOf = message.indexOf(".$suffix", 0)
                    viewModel.logger.info("onResponse repeat  indexComma = $indexOf startIndex = $url_head_str_lenth")
                    // Takes the text from index 51 up to the first ".suffix" and adds the suffix
                    // back. For example, with suffix "png", the result ends in ".png". If
                    // ".suffix" is missing, indexOf gives -1 and substring throws. It also throws
                    // when the suffix appears before index 51.
                    url = message.substring(url_head_str_lenth, indexOf) + ".$suffix"
                } catch (e: Exception) {
                    // this.url is needed because the local url hides the property.
                    liveData.value = task.copy(
                        id = fileName,
                        uri = this.url,
                        path = cosKey,
                        isSuccess = false,
                        state = "4",
                        url = "",
                        msg = "该图片已经上传过了"
                    )
                    return
                }
                viewModel.logger.info("onResponse repeat  url ---> $url")
                liveData.value = task.copy(
                    id = fileName,
                    uri = this.url,
                    path = cosKey,
                    isSuccess = true,
                    state = "4",
                    url = url
                )
            } else {
                // upload suc
                val data = response.bodyData
                // If bodyData is null the url is empty, yet isSuccess still follows
                // response.success.
                val urlFromResponse = data?.url.orEmpty()
                val cur = task.copy(
                    id = fileName,
                    uri = url,
                    path = cosKey,
                    isSuccess = response.success,
                    state = "4",
                    url = urlFromResponse,
                    msg = urlSms
                )
                liveData.value = cur
            }
        } else {
            viewModel.logger.error("onResponse fail --->$httpResponse $response")
            // request failed or returned no body
            val msg =
                code.toString() + " " + (if (code > 500) "smms 服务器发生错误" else errOrSucBody)
            liveData.value =
                task.copy(
                    id = fileName,
                    uri = url,
                    path = cosKey,
                    isSuccess = false,
                    state = "4",
                    msg = msg
                )

        }
    }
}
