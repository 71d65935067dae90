/*
 * Turns a queued URL upload into the bytes to send. Callers put a UrlUploadData, pairing a task
 * with its open stream, on uploadQueue. loadImageBytes later takes the first entry with the same
 * path and removes it, so each stream is handed out once. It then returns the raw bytes, a limited
 * encoding or a downscaled re-encode.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.quaravex.prinevex.model.UploadTask
import java.io.InputStream
import java.util.LinkedList
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent.inject
import unnamed.FileHelper.getFileType
import unnamed.ImageCompressor as ImageUtils
import androidx.lifecycle.ViewModel as BaseViewModel

class UrlUploader : BaseViewModel() {

    /**
     * Entries are matched by task path only, so with duplicate paths the earliest queued entry is
     * taken first.
     */
    val uploadQueue = LinkedList<UrlUploadData>()

    val httpClient: OkHttpClient by inject(OkHttpClient::class.java)

    @Suppress("BlockingMethodInNonBlockingContext")
    fun loadImageBytes(task: UploadTask): ByteArray? {
        val uri = Uri.parse(task.uri)
        // Take the queued stream for this task's path out of the queue
        val imageInputStream = uploadQueue.firstOrNull { it.task.path == task.path }?.let {
            uploadQueue.remove(it)
            it.inputStream
        } ?: throw IllegalArgumentException("linkImageBitmap == null")
        if (task.platform == "platform_gitee") {
            // Passes a limit of 1048576 and skips every quality rule below.
            return ImageUtils.toLimitBitmapByteArray(imageInputStream, 1048576L)
        }
        // GIFs, quality 0 and long images keep their bytes unchanged, checked in that order.
        val dataArray = when (task.path.getFileType()) {
            "gif" -> {
                ImageUtils.readStreamBytes(imageInputStream)
            }
            else -> {
                when {
                    task.quality == 0 -> {
                        ImageUtils.readStreamBytes(imageInputStream)
                    }
                    ImageUtils.isLongImage(uri) -> {
                        ImageUtils.readStreamBytes(imageInputStream)
                    }
                    else -> {
                        // For example, quality 80 decodes at scale 0.6, and any other value
                        // besides 100, such as 50, uses 0.5.
                        val scale = when (task.quality) {
                            100 -> 0.9f
                            80 -> 0.6f
                            else -> 0.5f
                        }
                        val linkImageBitmap: Bitmap? = ImageUtils.decodeScaledBitmap(imageInputStream, scale)
                        val loadImageFromFile = linkImageBitmap?.let {
                            ImageUtils.compressToBytes(it, task.path.getFileType(), 100)
                        }
                        // If decoding yields null, the bytes are read from the task's URI instead
                        // of the stream.
                        loadImageFromFile ?: ImageUtils.readUriBytes(Uri.parse(task.uri))
                    }
                }
            }
        }
        return dataArray
    }

    data class UrlUploadData(
        val task: UploadTask,
        val inputStream: InputStream,
    )

    companion object
}
