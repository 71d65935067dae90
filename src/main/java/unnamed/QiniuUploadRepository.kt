/*
 * Uploads bytes for an UploadTask through Qiniu by signing a fresh token from the registry's
 * credentials, storing it back on the registry, then returning QiniuUploader's result stream.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.qiniu.util.Auth as QiniuAuth
import com.qiniu.util.StringMap as QueryBuilder
import androidx.lifecycle.MutableLiveData as ResultStream
import retrofit2.Retrofit as RetrofitClient

class QiniuUploadRepository constructor(retrofit: RetrofitClient) {
    @JvmField val logger = TaggedLogger("QiniuRepository")

    fun upload(data: ByteArray, task: UploadTask): ResultStream<UploadTask> {

        val record = QiniuConfigurationRegistry
        val auth = QiniuAuth.create(record.accessKey, record.secretKey)

        val params = QueryBuilder().apply {
            put("callbackBodyType", "application/json")
        }

        // A null key leaves the token unbound to one object name, and it expires after
        // 365*24*60*60 = 31,536,000 seconds.
        val token = auth.uploadToken(record.bucket, null, 365L * 24L * 60L * 60L, params)
        logger.debug("token generated")
        // Set before the upload call, so each upload overwrites the registry token.
        record.token = token
        return QiniuUploader.upload(data, task)
    }

    companion object
}
