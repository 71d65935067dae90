/*
 * Reports the outcome of a COS upload by posting a copy of the given UploadTask to the LiveData.
 * Both callbacks first run AppUtil's resetUploadTask on the job. They then post the task with
 * state "4": a failure carries the SDK exceptions as its message, and a success carries percent
 * 100 and a URL.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import android.util.Log as CosLog
import androidx.lifecycle.MutableLiveData as ResultSink
import kotlinx.coroutines.Job as UploadJob

/**
 * urlRef is read only in onSuccess, so its value is first computed when the first success arrives.
 */
class UploadResultListener(
    val job: UploadJob,
    val liveData: ResultSink<UploadTask>,
    val urlRef: Lazy<String>,
    val path: String,
    val task: UploadTask,
    val bucket: String,
    val region: String,
    val key: String
) : CosXmlResultListener {

    override fun onFail(
        request: CosXmlRequest?,
        exception: CosXmlClientException?,
        serviceException: CosXmlServiceException?
    ) {
        with(AppUtil) { job.resetUploadTask(liveData as ResultSink<UploadTask?>) }
        // Either exception may be null; it then appears as the text null in the message.
        val errorMessage = "txcloud:clientException:${exception} serviceException：$serviceException"
        CosLog.i("CosUtils", "onFail--> $errorMessage")
        liveData.postValue(
            task.copy(
                path = path,
                isSuccess = false,
                state = "4",
                percent = 0,
                url = "",
                msg = errorMessage
            )
        )
    }


    override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult) {
        with(AppUtil) { job.resetUploadTask(liveData as ResultSink<UploadTask?>) }
        // Other result types post nothing after the reset, so observers keep the last posted
        // value.
        if (result !is COSXMLUploadTask.COSXMLUploadTaskResult) return
        CosLog.i("CosUtils", "onSuccess--> ${result.printResult()}")
        // Without a base URL the access URL reported by the SDK is used
        val accessUrl = if (urlRef.value.isEmpty()) result.accessUrl else "${urlRef.value}/$path"
        // For example, base h and path a/b.png give h/a/b.png, because the path is appended
        // unchanged after a slash.
        liveData.postValue(
            task.copy(
                path = path,
                isSuccess = true,
                state = "4",
                percent = 100,
                url = accessUrl
            )
        )
    }
}
