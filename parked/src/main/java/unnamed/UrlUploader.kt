package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.quaravex.prinevex.model.UploadTask
import java.io.InputStream
import java.util.LinkedList
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.core.component.inject

class UrlUploader : BaseViewModel() {

    private val uploadQueue = LinkedList<UrlUploadData>()

    private val httpClient: OkHttpClient by inject()

    @Suppress("BlockingMethodInNonBlockingContext")
    fun loadImageBytes(task: UploadTask): ByteArray? {
        val uri = Uri.parse(task.uri)
        // Take the queued stream for this task's path out of the queue
        val imageInputStream = uploadQueue.firstOrNull { it.task.path == task.path }?.let {
            // The match is removed before its stream is read, so each queued stream is used at
            // most once and a repeat call for that path finds no entry.
            uploadQueue.remove(it)
            it.inputStream
        } ?: throw IllegalArgumentException("linkImageBitmap == null")
        // This platform skips the extension and quality rules below; 1048576 is 1024 × 1024.
        if (task.platform == "platform_gitee") {
            return ImageUtils.compressImage(imageInputStream, 1048576L)
        }
        val dataArray = when (FileHelper.getExtension(task.path)) {
            "gif" -> {
                ImageUtils.readBytes(imageInputStream)
            }
            else -> {
                when {
                    task.quality == 0 -> {
                        ImageUtils.readBytes(imageInputStream)
                    }
                    ImageUtils.canHandle(uri) -> {
                        ImageUtils.readBytes(imageInputStream)
                    }
                    else -> {
                        // Quality 100 decodes at 0.9 scale, 80 at 0.6, and any other non-zero
                        // value at 0.5.
                        val scale = when (task.quality) {
                            100 -> 0.9f
                            80 -> 0.6f
                            else -> 0.5f
                        }
                        val linkImageBitmap: Bitmap? = ImageUtils.decodeBitmap(imageInputStream, scale)
                        val loadImageFromFile = linkImageBitmap?.let {
                            ImageUtils.encode(it, FileHelper.getExtension(task.path), 100)
                        }
                        // When decoding yields no bitmap, bytes come from the task URI rather than
                        // the queued stream.
                        loadImageFromFile ?: ImageUtils.decodeUri(Uri.parse(task.uri))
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

    suspend fun processTask(task: UploadTask): UploadTask {
        /**
         * Stream reads and uploads block, so they run on the IO dispatcher.
         */
        return withContext(DispatcherProvider.io()) {
            val loadImageBytes = loadImageBytes(task)
            val middlewareList = TaskMiddlewareList(httpClient)
            val result = middlewareList.process(loadImageBytes, task)
            return@withContext result
        }
    }

    companion object
}
