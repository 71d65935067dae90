/*
 * Uploads byte arrays to Qiniu storage and lists or deletes stored objects. Uploads go through one
 * shared UploadManager, built for a fixed zone picked from an upload host string, either when
 * region is assigned or lazily on the first upload. Each upload returns a LiveData that receives
 * task copies for start, progress and completion. Listing and deleting build a new BucketManager
 * per call from the registry's credentials and region. The registry's token is cleared when the
 * server reports "expired token".
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry as AppHolder
import com.quaravex.prinevex.utils.AppUtil
import unnamed.FileHelper.getFileType
import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONException
import com.quaravex.prinevex.model.State
import com.qiniu.storage.BucketManager
import com.qiniu.storage.Region
import com.qiniu.storage.model.FileListing
import com.qiniu.util.Auth

object QiniuUploader {
    private val logger = TaggedLogger("QiniuUtils")
    /**
     * Stays null until region is assigned or upload runs. The initial "" of region is not passed
     * through its setter.
     */
    var uploadManager: UploadManager? = null

    /** The upload host name the zone is picked by; setting it builds the manager for it. */
    var region: String = ""
        set(value) {
            field = value
            // Every assignment rebuilds the manager, even when the value is unchanged.
            initManager(value)
        }

    // 无取消信号
    object NoCancelSignal : UpCancellationSignal {
        override fun isCancelled(): Boolean {
            return false
        }
    }

    fun downloadUrl(key: String): String {
        // The key is appended unescaped, and the scheme is always plain http.
        return "http://" + AppHolder.host + "/" + key;
    }

    // Listing and delete (ImageListViewModel) go through the Java SDK's BucketManager on the zone's rsf/rs hosts.
    private fun bucketManager(): BucketManager {
        // Any host not listed, "upload.qiniup.com" included, falls to region0. This matches the
        // zone mapping in initManager.
        val zone = when (AppHolder.region) {
            "upload-z1.qiniup.com" -> Region.region1()
            "upload-z2.qiniup.com" -> Region.region2()
            "upload-na0.qiniup.com" -> Region.regionNa0()
            "upload-as0.qiniup.com" -> Region.regionAs0()
            else -> Region.region0()
        }
        // The credentials are read at call time, so changes in the registry apply to the next
        // call.
        return BucketManager(Auth.create(AppHolder.accessKey, AppHolder.secretKey), com.qiniu.storage.Configuration(zone))
    }

    fun listQiniu(prefix: String, marker: String?, limit: Int): Pair<State, FileListing?> = try {
        // The "/" delimiter lists only one level under the prefix. Any exception becomes
        // State.error with a null listing.
        State.ok() to bucketManager().listFiles(AppHolder.bucket, AppUtil.ensureTrailingSlash(prefix), marker, limit, "/")
    } catch (e: Exception) {
        State.error(e) to null
    }

    /**
     * Every exception maps to false, so a missing key and a network failure look the same.
     */
    fun deleteQiniu(key: String): Boolean = try {
        bucketManager().delete(AppHolder.bucket, key)
        true
    } catch (e: Exception) {
        false
    }

    // 根据upload_host创建uploadManager
    fun initManager(host: String) {
        val builder = Configuration.Builder()
            .connectTimeout(10) // 链接超时
            .useHttps(true)                           // 是否使用https上传域名
            .dns(null)
            // 上传使用的DNS
            .responseTimeout(60)
        // 服务器响应超时

        val zone: Zone = when (host) {
            "upload-z1.qiniup.com" -> {
                FixedZone.zone1
            }
            "upload-z2.qiniup.com" -> {
                FixedZone.zone2
            }
            "upload-na0.qiniup.com" -> {
                FixedZone.zoneNa0
            }
            "upload-as0.qiniup.com" -> {
                FixedZone.zoneAs0
            }
            "upload.qiniup.com" -> {
                FixedZone.zone0
            }
            else -> {
                FixedZone.zone0
            }
        }
        // An unknown host silently uses zone0, so a mistyped host still uploads there.
        val config = builder.zone(zone).build()

        // 重用uploadManager一般情况下只需要创建一个uploadManager对象
        uploadManager = UploadManager(config, 3)
    }

    fun upload(fileBytes: ByteArray, task: UploadTask): MutableLiveData<UploadTask> {
        val hashId = task.id
        val fileName = "${task.pureName}.${task.mimeType}"
        val liveData = MutableLiveData<UploadTask>()
        // postValue delivers on the main thread and can merge rapid posts. Observers may therefore
        // skip progress steps.
        liveData.postValue(task.copy(isSuccess = false, state = "3", url = ""))
        if (uploadManager == null) {
            initManager(AppHolder.region)
        }

        // If the manager is still null, the caller gets only the initial "3" state.
        uploadManager?.let { manager ->
            // 设置七牛上传的参数
            val key = AppUtil.ensureTrailingSlash(task.savePath.trim('/')) + "xbtc_" + hashId + "." + fileName.getFileType()
            val upToken = AppHolder.token
            val completionHandler = UpCompletionHandler { key, info, response ->
                logger.info("key = $key, info = ${info.isOK}, response = $response")
                var errorMessage: String
                // A missing response or a response without an "error" field leaves errorMessage
                // empty.
                try {
                    // optString yields "" when "error" is absent, and a null response also gives
                    // "".
                    errorMessage = response?.optString("error") ?: ""
                } catch (e: JSONException) {
                    errorMessage = e.message ?: ""
                }
                logger.error(errorMessage)
                if (errorMessage == "expired token") {
                    // Only the cached registry token is cleared. This upload still reports
                    // failure.
                    AppHolder.token = ""
                }
                errorMessage = if (errorMessage == "expired token") "七牛 token 过期，请重试" else errorMessage
                val url = downloadUrl(key)
                // "file exists" counts as success even when info is not OK, since the object is
                // already stored under that key.
                if (errorMessage == "file exists") {
                    liveData.postValue(task.copy(isSuccess = true, state = "4", percent = 100, url = url, msg = if (errorMessage.isNotEmpty()) errorMessage else ""))
                } else {
                    liveData.postValue(task.copy(isSuccess = info.isOK(), state = "4", percent = 100, url = url, msg = if (errorMessage.isNotEmpty()) errorMessage else ""))
                }
            }

            val params: Map<String, String> = emptyMap()
            val progressHandler = UpProgressHandler { key, percent ->
                logger.debug("key = $key, percent = $percent")
                val url = downloadUrl(key)
                // percent is a fraction, so 0.456 becomes 45.
                liveData.postValue(task.copy(isSuccess = false, state = "0", percent = (percent * 100).toInt(), url = url))
            }
            // The options pass no extra params and no mime type, disable CRC checking and use a
            // signal that never cancels.
            val options = UploadOptions(params, null, false, progressHandler, NoCancelSignal)

            // put runs asynchronously. The handlers above fire after liveData has been returned.
            manager.put(fileBytes, key, upToken, completionHandler, options)
        }

        return liveData
    }

}
