package unnamed

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.quaravex.prinevex.model.UploadTask

/**
 * Runs one blocking OSS upload and posts the final task to liveData; as a () -> Unit it can be
 * passed on as a plain function.
 */
class UploadTaskRunner(
    private val ossClient: OSSClient,
    private val putRequest: PutObjectRequest,
    private val liveData: mm0<UploadTask>,
    private val task: UploadTask,
    private val content: String,
) : () -> Unit {
    private fun run() {
        try {
            val putResult = ossClient.putObject(putRequest)
            // On success the ETag is stored in errorMsg, and resultPath gets content.
            liveData.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                task.copy(
                    state = "4",
                    progress = 100,
                    resultPath = content,
                    isSuccess = true,
                    errorMsg = putResult.eTag,
                )
            )
        } catch (e: Exception) {
            Logger.log("AliossUtils", "exception: ${e.message}")
            // Both outcomes post state "4"; a null exception message becomes the text "null".
            liveData.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                task.copy(
                    isSuccess = false,
                    state = "4",
                    progress = 0,
                    resultPath = "",
                    errorMsg = e.message.toString()
                )
            )
        }
    }

    override fun invoke() {
        run()
    }
}
