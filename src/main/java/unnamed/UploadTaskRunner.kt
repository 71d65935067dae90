/*
 * Runs one OSS put request as a no-argument function and posts the outcome to a MutableLiveData.
 * invoke blocks on the async put's result, then posts a copy of the task with state "4". On
 * success that copy has percent 100, the content as url and the eTag as msg; on any exception it
 * has percent 0 and the exception message.
 */
package unnamed

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.quaravex.prinevex.model.UploadTask
import androidx.lifecycle.MutableLiveData as mm0

class UploadTaskRunner(
    private val ossClient: OSSClient,
    private val putRequest: PutObjectRequest,
    private val liveData: mm0<UploadTask>,
    private val task: UploadTask,
    private val content: String,
) : () -> Unit {
    private fun run() {
        try {
            // The task is kept in OssUploader.tasks, so cancelAll reaches an upload in progress.
            val putResult = ossClient.asyncPutObject(putRequest, null).also { OssUploader.tasks.add(it) }.result
            // postValue, unlike setValue, may be called from any thread, so invoke need not run on
            // the main thread.
            liveData.postValue(
                task.copy(
                    state = "4",
                    percent = 100,
                    url = content,
                    isSuccess = true,
                    msg = putResult.eTag,
                )
            )
        } catch (e: Exception) {
            TaggedLogger.info("AliossUtils", "exception: ${e.message}")
            // Failure also reports state "4", so observers tell outcomes apart by isSuccess.
            liveData.postValue(
                task.copy(
                    isSuccess = false,
                    state = "4",
                    percent = 0,
                    url = "",
                    msg = e.message.toString()
                )
            )
        }
    }

    override fun invoke() {
        run()
    }
}
