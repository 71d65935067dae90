/*
 * Passes the bytes and task straight to UploadRepository.upload and returns the LiveData it
 * produces.
 */
package unnamed

import androidx.lifecycle.LiveData

import com.quaravex.prinevex.model.UploadTask

import java.io.UnsupportedEncodingException

class UploadRepositoryHolder {
    @JvmField
    val logger = Logger("UpyunRepository")

    @Throws(UnsupportedEncodingException::class)
    fun upload(
        byteArray: ByteArray,
        uploadTask: UploadTask
    ): LiveData<UploadTask> {
        return UploadRepository.upload(
            byteArray,
            uploadTask,
        )
    }


    companion object
}
