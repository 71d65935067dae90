/*
 * Hands compressed image bytes to AliossUploader and returns the LiveData of UploadTask that it
 * gives back, without changing it.
 */
package app.hosting.core.cloud.upload

import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import app.hosting.core.async.AliossUploader
import app.hosting.core.async.LogHelper
import com.quaravex.prinevex.model.UploadTask

class AliossRepository {

    private val logger = LogHelper("AliossRepository")

    companion object {
    }

    @WorkerThread
    @Synchronized
    fun upload(
        compressed: ByteArray,
        key: String,
        localUri: Uri,
        website: String,
    ): LiveData<UploadTask> {
        return AliossUploader.upload(key, compressed, localUri, website)
    }
}
