/*
 * Hands the image bytes and UploadTask straight to ImageUploader.upload and returns the LiveData
 * that call produces.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.model.UploadTask

class ImageUploadRepository {
    companion object
    val logger = TaggedLogger("CosRepository")

    fun upload(data: ByteArray, task: UploadTask): LiveData<UploadTask> {
        return ImageUploader.upload(data, task)
    }
}
