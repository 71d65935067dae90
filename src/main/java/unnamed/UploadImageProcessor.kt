package unnamed

import android.content.Context
import android.net.Uri
import com.quaravex.prinevex.model.UploadTask
import unnamed.FileHelper.getFileType

// Reads the bytes of a picked image for upload, with UrlUploader.loadImageBytes' rules: Gitee gets at most 1 MB,
// gifs, original quality (0) and long images go as they are, other qualities are scaled (100: 0.9, 80: 0.6, else 0.5).
class UploadImageProcessor(private val context: Context) {

    fun process(task: UploadTask): ByteArray {
        val uri = Uri.parse(task.uri)
        if (task.platform == "platform_gitee") {
            return context.contentResolver.openInputStream(uri)?.use { ImageCompressor.toLimitBitmapByteArray(it, 1048576L) }
                ?: ImageCompressor.EMPTY_BYTES
        }
        val extension = task.path.getFileType()
        if (extension == "gif" || task.quality == 0 || ImageCompressor.isLongImage(uri)) {
            return ImageCompressor.readUriBytes(uri)
        }
        val scale = when (task.quality) {
            100 -> 0.9f
            80 -> 0.6f
            else -> 0.5f
        }
        return ImageCompressor.decodeScaledBitmap(uri, scale)?.let { ImageCompressor.compressToBytes(it, extension, 100) }
            ?.takeIf { it.isNotEmpty() } ?: ImageCompressor.readUriBytes(uri)
    }
}
