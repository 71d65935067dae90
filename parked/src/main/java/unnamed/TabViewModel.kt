/*
 * Turns an UploadTask into image bytes. processImage chooses between a direct compressFromUri call
 * and a scale-then-compressBitmap path, based on the task's path, mime type, quality and image
 * size. It falls back to compressFromUri whenever the scaled path yields null.
 */
package unnamed

import android.net.Uri
import com.quaravex.prinevex.model.UploadTask

class TabViewModel : BaseViewModel() {

    companion object{}

    fun processImage(task: UploadTask):ByteArray?{
        val uri = Uri.parse(task.uri)
        val path = task.path
        // A path with no "." at all skips every mime and quality check.
        return  if (!task.path.containsText(".")) {
            ImageCompressor.compressFromUri(Uri.parse(task.uri))
        } else if (!task.mimeType.isType("webp") && !task.mimeType.isType("heic") && !task.mimeType.isType("gif")) {
            if(task.quality == 0){
                ImageCompressor.compressFromUri(uri)
            }else{
                if(ImageCompressor.isLargeImage(uri)){
                    ImageCompressor.compressFromUri(Uri.parse(task.uri))
                }else{
                    // The same rate sets both the scale factor and the encoder quality, e.g.
                    // quality 100 gives 0.9f and then 90; any unlisted value such as 70 gives 0.5f
                    // and 50.
                    val rate = when (task.quality) {
                        60 -> 0.5f
                        80 -> 0.8f
                        100 -> 0.9f
                        else -> 0.5f
                    }
                    val bitmap = ImageCompressor.scaleBitmap(uri, rate)
                    if (bitmap != null) {
                        // PNG sources are re-encoded as JPEG
                        val ext = if (FileHelper.getExtension(path).isType("png")) "jpg" else FileHelper.getExtension(path)
                        val result =
                            ImageCompressor.compressBitmap(bitmap, ext, (rate * 100).toInt())
                        if (result != null) return result
                    }
                    // Reached when either scaleBitmap or compressBitmap returned null.
                    ImageCompressor.compressFromUri(uri)
                }
            }
        } else {
            ImageCompressor.compressFromUri(uri)
        }
    }

}
