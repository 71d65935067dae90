/*
 * Forwards each upload of raw bytes and its UploadTask straight to OssUploader and returns
 * OssUploader's LiveData unchanged.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.model.UploadTask

class UploadRepo {

    private val logger = TaggedLogger("AliossRepository")

    @Throws(IllegalAccessException::class)
    fun upload(
        data: ByteArray,
        uploadTask: UploadTask
    ): LiveData<UploadTask> {
        return OssUploader.upload(data, uploadTask)
    }

    companion object
}
