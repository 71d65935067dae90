/*
 * Passes compressed bytes straight to CosUploader and returns the LiveData of UploadTask that
 * CosUploader gives back.
 */
package app.hosting.core.cloud.upload

import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import app.hosting.core.async.CosUploader
import app.hosting.core.async.LogHelper
import com.quaravex.prinevex.model.UploadTask

class CosRepository {

    private val logger = LogHelper("CosRepository")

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
        return CosUploader.upload(key, compressed, localUri, website)
    }
}
