/*
 * Uploads a byte array to an Alibaba Cloud OSS bucket and reports its progress through LiveData.
 * upload finds the region whose display name matches the stored region setting. It builds the
 * shared OSSClient through initConfig when there is none or when its endpoint differs, then works
 * out the object key and public URL. It then hands a PutObjectRequest to UploadTaskRunner on the
 * IO dispatcher. SignerCredentialProvider signs each request on the device with the stored key
 * pair, and cancelAll cancels every OSSAsyncTask held in tasks.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry as AppSettings
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.java.KoinJavaComponent
import unnamed.FileHelper.getFileType
import java.util.concurrent.CopyOnWriteArrayList

object OssUploader {
    private val log = TaggedLogger("AliossUtils")
    /**
     * Koin resolves the Context lazily on the first context() call, so Koin must be started before
     * initConfig runs.
     */
    private val database: Lazy<Context> = KoinJavaComponent.inject<Context>(Context::class.java)
    internal var ossClient: OSSClient? = null
    /**
     * CopyOnWriteArrayList lets cancelAll iterate while other threads change the list, without a
     * ConcurrentModificationException.
     */
    internal val tasks = CopyOnWriteArrayList<OSSAsyncTask<PutObjectResult>>()
    /**
     * This is the endpoint the current ossClient was built with, and upload compares it to the
     * region's endpoint to decide whether to rebuild.
     */
    internal var clientEndpoint: String? = null

    /**
     * The endpoint is a bare host, so the https scheme is added here, and each call replaces both
     * ossClient and clientEndpoint.
     */
    fun initConfig(endpoint:String){
        val config = ClientConfiguration()
        config.setUserAgentMark("xbtc-1.1.4")
        config.setHttpDnsEnable(true)
        ossClient = OSSClient(context(), "https://$endpoint", SignerCredentialProvider(), config)
        clientEndpoint = endpoint
    }

    /**
     * Synchronized keeps callers from interleaving the check-and-rebuild of ossClient and
     * clientEndpoint, but the upload itself runs later on the executor, outside the lock.
     */
    @Synchronized
    fun upload(byteArray: ByteArray, uploadTask: UploadTask): LiveData<UploadTask> {
        val taskId = uploadTask.id
        val fileName = "${uploadTask.pureName}.${uploadTask.mimeType}"
        val liveData = MutableLiveData<UploadTask>()
        // postValue merges values posted before dispatch, so if the catch block posts state "4"
        // first, observers may see only "4".
        liveData.postValue(
            uploadTask.copy(
                isSuccess = false,
                state = "3",
                percent = 0,
                url = "",
            )
        )
        // This converts bytes to mebibytes for the log only, so 3,145,728 bytes gives 3.0.
        val size = byteArray.size.toFloat() / 1024.toFloat() / 1024.toFloat()
        log.info("size = $size M")
        try {
            // 获取Region对象
            val region = Region.values().find { it.displayName == AppSettings.region }
                ?: throw IllegalAccessException("can't find region " + AppSettings.region)
            // The client is built from the current region and rebuilt when the region's endpoint
            // changes, so uploads and object URLs use the same endpoint.
            if(ossClient == null || clientEndpoint != region.endpoint) initConfig(region.endpoint)
            ossClient?.let { client ->
                val objectName = "${AppUtil.ensureTrailingSlash(AppSettings.savePath.trim('/'))}xbtc_${taskId}.${fileName.getFileType()}"
                val bucketName = AppSettings.bucket
                // The URL puts the bucket as a subdomain of the same endpoint the client uses.
                val ossHost = "https://$bucketName.${region.endpoint}/$objectName"
                // The upload blocks inside UploadTaskRunner, so it runs off the calling thread.
                Dispatchers.IO.asExecutor().execute(Runnable(
                    UploadTaskRunner(client, PutObjectRequest(bucketName, objectName, byteArray), liveData, uploadTask, ossHost))
                )
            }
        } catch (e: Exception) {
            // Any exception, including a region that can't be found, ends in state "4" with its
            // message in msg, and nothing is rethrown.
            log.info("exception: ${e.message}")
            liveData.postValue(
                uploadTask.copy(
                    isSuccess = false,
                    state = "4",
                    percent = 0,
                    url = "",
                    msg = "${e.message}"
                )
            )
        }
        // The LiveData returns at once, and later states arrive through postValue.
        return liveData
    }

    fun cancelAll() {
        tasks.forEach {
            it.cancel()
        }
    }

    fun context(): Context {
        return database.value
    }

    // 用于生成签名
    class SignerCredentialProvider : OSSCustomSignerCredentialProvider() {
        /**
         * The key pair is read on each signing, so a change to the settings applies without
         * rebuilding the client.
         */
        override fun signContent(content: String): String {
            return OSSUtils.sign(AppSettings.accessKeyID, AppSettings.accessKeySecret, content)
        }
    }

    @Suppress("unused")
    enum class Region(val displayName: String, val endpoint: String) {
        华东_1("华东 1（杭州）", "oss-cn-hangzhou.aliyuncs.com"),
        华东_2("华东 2（上海）	", "oss-cn-shanghai.aliyuncs.com"),
        华北_1("华北 1（青岛）", "oss-cn-qingdao.aliyuncs.com"),
        华北_2("华北 2（北京）", "oss-cn-beijing.aliyuncs.com"),
        华北_3("华北 3（张家口）", "oss-cn-zhangjiakou.aliyuncs.com"),
        华北_5("华北 5（呼和浩特）", "oss-cn-huhehaote.aliyuncs.com"),
        华南_1("华南 1（深圳）", "oss-cn-shenzhen.aliyuncs.com"),
        华南_2("华南 2（河源）", "oss-cn-heyuan.aliyuncs.com"),
        西南_1("西南 1（成都）", "oss-cn-chengdu.aliyuncs.com"),
        香港("中国（香港）", "oss-cn-hongkong.aliyuncs.com"),
        美国西部_1("美国西部 1 （硅谷）", "oss-us-west-1.aliyuncs.com"),
        美国东部_1("美国东部 1 （弗吉尼亚）", "oss-us-east-1.aliyuncs.com"),
        亚太东南_1("亚太东南 1 （新加坡）", "oss-ap-southeast-1.aliyuncs.com"),
        亚太东南_2("亚太东南 2 （悉尼）", "oss-ap-southeast-2.aliyuncs.com"),
        亚太东南_3("亚太东南 3 （吉隆坡）", "oss-ap-southeast-3.aliyuncs.com"),
        亚太东南_5("亚太东南 5 （雅加达）", "oss-ap-southeast-5.aliyuncs.com"),
        亚太东北_1("亚太东北 1 （日本）", "oss-ap-northeast-1.aliyuncs.com"),
        亚太南部_1("亚太南部 1 （孟买）", "oss-ap-south-1.aliyuncs.com"),
        欧洲中部_1("欧洲中部 1 （法兰克福）", "oss-eu-central-1.aliyuncs.com"),
        英国("英国（伦敦）", "oss-eu-west-1.aliyuncs.com"),
        中东东部_1("中东东部 1 （迪拜）", "oss-me-east-1.aliyuncs.com")
    }

}
