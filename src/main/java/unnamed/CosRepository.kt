/*
 * Wraps a Tencent COS client behind one shared object for uploading byte arrays, listing bucket
 * contents, building object URLs and deleting objects. initTransferManager must run first: it
 * creates the service and transfer manager that every other call uses. If those were never
 * created, the try blocks turn the access failure into an error result instead of a crash. Uploads
 * report progress and outcome through a LiveData of UploadTask copies. Bucket, region, host and
 * credentials are read from CosConfigurationRegistry on each call, not cached.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.model.bucket.GetBucketRequest
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import com.tencent.cos.xml.model.tag.ListBucket
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import java.text.SimpleDateFormat
import java.util.Locale
import android.util.Log as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import com.quaravex.prinevex.persistence.SPStores
import org.koin.java.KoinJavaComponent

internal object CosRepository {

    lateinit var transferManager: TransferManager

    /**
     * Resolved from Koin on first use of context, so nothing is looked up until
     * initTransferManager builds the service.
     */
    private val contextLazy = KoinJavaComponent.inject<Context>(Context::class.java)
    private val context get() = contextLazy.value

    private lateinit var cosXmlService: CosXmlService

    private val uploadTasks: List<COSXMLUploadTask> = mutableListOf()

    /**
     * The Z pattern cannot read a bare trailing Z, so parseLastModified rewrites it to a zone name
     * before parsing.
     */
    private val lastModifiedFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z", Locale.US)

    /**
     * Built once and then reused, so every TransferManager gets the same configuration.
     */
    private val transferConfigLazy = lazy { TransferConfig.Builder().build() }


    fun logTransferState(state: TransferState) = Logger.d(
        "CosUtils",
        "TransferState--> name = ${state.name},ordinal = ${state.ordinal},declaringClass =  ${state.declaringJavaClass}"
    )

    private fun updateProgress(
        mm: MutableLiveData<UploadTask>,
        task: UploadTask,
        id: String,
        uri: String,
        path: String,
        l: Long,
        l1: Long
    ) {
        // Posts state "0" with an integer percentage; for example 512 of 2048 bytes gives
        // 512*100/2048 = 25.
        mm.postValue(
            task.copy(
                id = id,
                uri = uri,
                path = path,
                state = "0",
                percent = (l * 100 / l1).toInt(),
                url = ""
            )
        )
    }

    fun uploadFile(
        fileByteArray: ByteArray,
        task: UploadTask
    ): LiveData<UploadTask> {
        val id = task.id
        val path = task.path
        val uri = task.uri
        val pureName = task.pureName
        val mimeType = task.mimeType

        val mm: MutableLiveData<UploadTask> = MutableLiveData()

        val savePath = task.savePath
        // Slashes on both ends are dropped, so "/docs/" becomes "docs", and a photo of type jpg is
        // stored under "docs/photo.jpg".
        val saveDir = savePath.trim('/')

        var actualEndpoint = CosConfigurationRegistry.host.trim('/')
        if (actualEndpoint.isNotEmpty() && !actualEndpoint.startsWith("http://") && !actualEndpoint.startsWith("https://")) {
            actualEndpoint = "http://$actualEndpoint"
        }

        val absolutePath = if (saveDir.isNotEmpty())
            "$saveDir/$pureName.$mimeType"
        else
            "$pureName.$mimeType"

        try {
            // Reading transferManager before initTransferManager has set it throws inside this
            // try, so the caller gets the state "4" copy below.
            transferManager.upload(
                CosConfigurationRegistry.bucket,
                absolutePath,
                fileByteArray
            ).apply {
                // The task id becomes the upload id, so the transfer stays tied to the UploadTask
                // the caller passed in.
                setUploadId(id)

                setCosXmlProgressListener { l, l1 ->
                    updateProgress(mm, task, id, uri, path, l, l1)
                }

                // The job returned here goes to the result listener along with the endpoint,
                // bucket, region and object key. The key is passed twice.
                val job = AppUtil.launchUpload(mm, task)
                setCosXmlResultListener(
                    UploadResultListener(
                        job, mm, lazyOf(actualEndpoint), absolutePath, task,
                        CosConfigurationRegistry.bucket, CosConfigurationRegistry.region, absolutePath
                    )
                )
                setTransferStateListener { state ->
                    logTransferState(state)
                }
            }
        } catch (e: Exception) {
            // Any synchronous failure is reported as state "4" with zero percent and the exception
            // text in msg.
            mm.postValue(
                task.copy(
                    id = id,
                    uri = uri,
                    path = path,
                    state = "4",
                    percent = 0,
                    url = "",
                    msg = e.toString()
                )
            )
        }
        return mm
    }

    fun parseLastModified(lastModified: String): Long {
        // Every "Z" is replaced, not only the zone marker. If parse returns null the result falls
        // back to 0, while unparseable text throws ParseException.
        val date = lastModifiedFormat.parse(lastModified.replace("Z", " UTC"))
        return date?.time ?: 0
    }

    fun getBucketList(
        bucketName: String = CosConfigurationRegistry.bucket,
        marker: String = "",
        prefix: String = "",
        limit: Int = 100
    ): Pair<State, ListBucket?> {
        val request = GetBucketRequest(bucketName)
        request.run {
            // With "/" as delimiter the listing is grouped one folder level deep. The prefix gets
            // a trailing slash so that only entries under that folder match.
            delimiter = "/"
            maxKeys = limit.toLong()
            this.marker = marker
            this.prefix = AppUtil.ensureTrailingSlash(prefix)
            setSignParamsAndHeaders(null, hashSetOf("Host"))
        }
        // All Throwables, including a missing service, become State.error with a null listing.
        return try {
            val bucket = cosXmlService.getBucket(request)
            State.ok() to bucket.listBucket
        } catch (e: Throwable) {
            State.error(e) to null
        }
    }

    fun initTransferManager() {
        // Defaults to true when the key is absent. When the flag is false both lateinit fields
        // stay unset.
        if (!(SPStores.appConfigurationSP["platform_cos", true] as Boolean)) return
        cosXmlService = CosXmlService(
            context,
            getCosXmlServiceConfig(),
            getCredentialProvider()
        )
        transferManager = TransferManager(cosXmlService, getTransferConfig())
    }

    private fun getTransferConfig(): TransferConfig {
        return transferConfigLazy.value
    }

    fun buildObjectUrl(
        key: String,
        bucket: String = CosConfigurationRegistry.bucket,
        region: String = CosConfigurationRegistry.region
    ): String {
        val raw = CosConfigurationRegistry.host.trim('/')
        return when {
            raw.isNotEmpty() -> {
                val normalized =
                    if (raw.startsWith("http://") || raw.startsWith("https://")) raw else "http://$raw"

                "$normalized/$key"
            }

            else -> {
                val endpoint = "cos.$region.myqcloud.com"
                "https://$bucket.$endpoint/$key"
            }
        }
    }

    fun deleteObject(
        key: String,
        bucket: String = CosConfigurationRegistry.bucket
    ): Boolean {
        val request = DeleteObjectRequest(bucket, key)

        request.setSignParamsAndHeaders(null, hashSetOf("Host"))
        return try {
            // A null result is turned into an exception, so a missing response and a failed
            // request both return false.
            val result = cosXmlService.deleteObject(request)
                ?: throw NullPointerException("")

            Logger.d("CosUtils", "code = ${result.httpCode} ${result.httpMessage} ")
            true
        } catch (e: Throwable) {
            Logger.d("CosUtils", e.toString())
            false
        }
    }

    private fun getCosXmlServiceConfig(): CosXmlServiceConfig {
        return CosXmlServiceConfig.Builder()
            .setRegion(CosConfigurationRegistry.region)
            .isHttps(true)
            .setExecutor(Dispatchers.IO.asExecutor())
            .builder()
    }

    private fun getCredentialProvider(): QCloudCredentialProvider {
        return ShortTimeCredentialProvider(
            CosConfigurationRegistry.secretId,
            CosConfigurationRegistry.secretKey,
            31536000
        )
    }


}
