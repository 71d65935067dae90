package unnamed

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UfileListModel
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.utils.AppUtil
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * One UCloud UFile bucket ([appConfig]'s host, "<bucket>.<region>.ufileos.com"): form uploads, listing, links,
 * each request signed with the bucket's key pair as UFile checks it.
 */
class UcloudRepository(retrofit: Retrofit, val appConfig: UCloudConfiguration) {
    // UfileApi's URLs are absolute ("https://{url}"), so any of the app's Retrofit clients carries it.
    val api: UfileApi = retrofit.create(UfileApi::class.java)

    private val bucket: String get() = appConfig.ucloudHost.substringBefore('.')

    /**
     * UFile's Authorization: "UCloud <public key>:" + Base64(HMAC-SHA1(private key,
     * method \n Content-MD5 \n Content-Type \n Date \n /bucket/key)).
     */
    fun sign(method: String, contentMd5: String, contentType: String, key: String, date: Long): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(appConfig.ucloudPrivateKey.toByteArray(), "HmacSHA1")) }
        val stringToSign = "$method\n$contentMd5\n$contentType\n$date\n/$bucket/$key"
        return "UCloud ${appConfig.ucloudPublicKey}:" + Base64.encodeToString(mac.doFinal(stringToSign.toByteArray()), Base64.NO_WRAP)
    }

    /** The link of [key], on the custom host when one is set. */
    fun getUrl(key: String): String = "https://${appConfig.host}/$key"

    fun urlOf(key: String): String = getUrl(key)

    /** Uploads [bytes] as "<save path>/<name>.<type>" (the dispatch's `getLiveData(task, bs)`); the task ends in state "4". */
    fun getLiveData(task: UploadTask, bytes: ByteArray): LiveData<UploadTask> {
        val liveData = MutableLiveData<UploadTask?>()
        val mediaType = "image/${task.mimeType}".toMediaType()
        val key = AppUtil.ensureTrailingSlash(appConfig.ucloudSavePath.trim('/')) + "${task.pureName}.${task.mimeType}"
        CoroutineScope(Dispatchers.IO).launch {
            UploadFlow(flowOf(Unit), this@UcloudRepository, "${task.pureName}.${task.mimeType}", bytes, mediaType, key, mediaType.toString(), liveData, task)
                .catch { e ->
                    val message = (e as? HttpException)?.response()?.errorBody()?.string() ?: e.message.orEmpty()
                    liveData.postValue(task.copy(isSuccess = false, state = "4", percent = 100, url = "", msg = message))
                }.collect()
        }
        @Suppress("UNCHECKED_CAST")
        return liveData as LiveData<UploadTask>
    }

    /** Deletes [key] from the bucket; true when UFile confirms it. */
    suspend fun delete(key: String): Boolean {
        val date = System.currentTimeMillis()
        return api.delete(appConfig.ucloudHost, key, sign("DELETE", "", "", key, date), date).isSuccessful
    }

    /** One page of the bucket under [prefix], after [marker]. */
    suspend fun listFiles(prefix: String, marker: String, limit: Int): UfileListModel {
        val date = System.currentTimeMillis()
        return api.getList(appConfig.ucloudHost, sign("GET", "", "", "", date), date, AppUtil.ensureTrailingSlash(prefix), marker.ifEmpty { null }, limit)
    }
}
