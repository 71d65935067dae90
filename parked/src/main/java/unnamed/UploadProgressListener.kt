/*
 * Relays upload progress into a ValueSink: each non-null ProgressInfo is logged and posted as a
 * copy of the UploadTask with state "0", the reported percent, and the label and extra given at
 * construction.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

class UploadProgressListener(
    private val sink: ValueSink<UploadTask>,
    private val task: UploadTask,
    private val label: String,
    private val extra: String
) : ProgressListener {

    override fun onProgress(info: ProgressInfo?) {
        if (info == null) return
        Logger.log(
            "GithubRepository",
            "上传进度：${info.percent}"
        )
        sink.post(
            task.copy(
                state = "0",
                progress = info.percent,
                label = label,
                extra = extra
            )
        )
    }

    /**
     * Errors are only logged; nothing is posted to the sink.
     */
    override fun onError(id: Long, e: Exception?) {
        Logger.log(
            "GithubRepository",
            "$e"
        )
    }
}
