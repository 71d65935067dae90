/*
 * Creates a Qiniu upload token from the access key, secret key and bucket held by AppHolder, and
 * saves it with AppHolder.saveToken. It then hands the bytes to QiniuUploader. The token is always
 * saved before QiniuUploader.upload is called.
 */
package app.hosting.core.cloud.upload

import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.hosting.core.async.LogHelper
import app.hosting.core.async.QiniuUploader
import app.hosting.core.database.AppHolder
import com.quaravex.prinevex.model.UploadTask
import com.qiniu.util.Auth
import com.qiniu.util.StringMap

class QiniuRepository {

    val logger = LogHelper("QiniuRepository")

    companion object {
    }

    @WorkerThread
    @Synchronized
    fun upload(
        compressed: ByteArray,
        path: String,
        localUri: Uri,
        website: String
    ): MutableLiveData<UploadTask> {
        val auth = Auth.create(AppHolder.qiniuAccessKey(), AppHolder.qiniuSecretKey())
        val map = StringMap()
        // Upload policy entry that sets the callback body type to JSON.
        map.put("callbackBodyType", "application/json")
        // A null key gives a token for the whole bucket rather than for one object; 3600 × 24 ×
        // 365 = 31,536,000 seconds, which is one year.
        val token = auth.uploadToken(AppHolder.qiniuBucket(), null, 3600L * 24 * 365, map)
        // The token is a credential, so only its creation is logged
        logger.log("token created")
        AppHolder.saveToken(token)
        return QiniuUploader.upload(compressed, path, localUri, website)
    }
}
