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
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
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

internal object CosRepository {

    lateinit var transferManager: TransferManager

    private val contextLazy = ServiceLocator.provide(Context::class.java)
    private val context get() = contextLazy.value

    private lateinit var cosXmlService: CosXmlService

    private val uploadTasks: List<COSXMLUploadTask> = TaskListFactory.create()

    private val lastModifiedFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z", Locale.US)

    /**
     * Built once and reused by every call to initTransferManager.
     */
    private val transferConfigLazy = createLazy(initializer = { TransferConfig.Builder().build() })


    fun logTransferState(state: TransferState) = Logger.d(
        "CosUtils",
        "TransferState--> name = ${state.name},ordinal = ${state.ordinal},declaringClass =  ${state.declaringClass}"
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
        mm.postValue(
            task.copy(
                id = id,
                uri = uri,
                path = path,
                selected = false,
                state = "0",
                progress = (l * 100 / l1).toInt(),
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
        val saveDir = savePath.dirOf('/')

        var actualEndpoint = CosConfigurationRegistry.host.dirOf('/')
        if (actualEndpoint.isNotEmpty() && !actualEndpoint.startsWith("http")) {
            actualEndpoint = "http://$actualEndpoint"
        }

        // The key has no leading slash. For example, saveDir "img", pureName "a" and mimeType
        // "png" give "img/a.png". The mimeType field serves as the file extension.
        val absolutePath = if (saveDir.isNotEmpty())
            "$saveDir/$pureName.$mimeType"
        else
            "$pureName.$mimeType"

        try {
            transferManager.upload(
                CosConfigurationRegistry.bucket,
                absolutePath,
                fileByteArray
            ).apply {
                setUploadId(id)

                setCosXmlProgressListener { l, l1 ->
                    updateProgress(mm, task, id, uri, path, l, l1)
                }

                val job = AppUtil.resultJobFactory.create(mm, task)
                setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(cosRequest: CosXmlRequest?, cosResult: CosXmlResult?) {
                        job.run {
                            start()
                            cancel()
                        }
                        val accessUrl = cosResult?.accessUrl.orEmpty()
                        // The access URL from the result is used only when it is absolute.
                        // Otherwise the URL is built from the configured host and the object key.
                        // With an empty host this gives "/key".
                        val resultString =
                            if (accessUrl.isNotEmpty() && accessUrl.startsWith("http")) accessUrl
                            else "$actualEndpoint/$absolutePath"
                        mm.postValue(
                            task.copy(
                                id = id,
                                uri = resultString,
                                path = path,
                                state = "1",
                                progress = 100
                            )
                        )
                    }

                    override fun onFail(
                        cosRequest: CosXmlRequest?,
                        cosClientException: CosXmlClientException?,
                        cosServiceException: CosXmlServiceException?
                    ) {
                        // A client exception takes precedence over a service exception.
                        val exceptionResult = cosClientException?.toString()
                            ?: cosServiceException?.toString()
                            ?: "null exception"
                        mm.postValue(
                            task.copy(
                                id = id,
                                uri = uri,
                                path = path,
                                state = "4",
                                exceptionResult = exceptionResult
                            )
                        )
                    }
                })
                setTransferStateListener { state ->
                    logTransferState(state)
                }
            }
        } catch (e: Exception) {
            mm.postValue(
                task.copy(
                    id = id,
                    uri = uri,
                    path = path,
                    selected = false,
                    state = "4",
                    progress = 0,
                    url = "",
                    exceptionResult = e.toString()
                )
            )
        }
        return mm
    }

    fun parseLastModified(lastModified: String): Long {
        // The pattern expects a space and then a zone after the milliseconds, so a trailing "Z"
        // becomes " UTC". A null parse result yields 0.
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
            // The "/" delimiter lists one directory level. Deeper keys are grouped as common
            // prefixes, and marker continues from a previous page.
            delimiter = "/"
            maxKeys = limit.toLong()
            this.marker = marker
            this.prefix = AppUtil.wrapPrefix(prefix)
            // Host is the only header that is signed.
            setSignParamsAndHeaders(null, hashSetOf("Host"))
        }
        return try {
            val bucket = cosXmlService.getBucket(request)
            State.success() to bucket.listBucket
        } catch (e: Throwable) {
            State.failure(e) to null
        }
    }

    fun initTransferManager() {
        // When the "platform_cos" preference is false, both lateinit fields stay unset. Later
        // uploads, listings and deletes then fail inside their catch blocks.
        if (!(preference("platform_cos").get() as Boolean)) return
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
        val raw = CosConfigurationRegistry.host.trimSlashes('/')
        return when {
            raw.isNotEmpty() -> {
                val normalized =
                    if (raw.startsWith("http")) raw else "http://$raw"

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
            // A null result is turned into an exception so that it also returns false.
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
            .setExecutor(ExecutorProvider.getExecutor())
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
