/*
 * Uploads a byte array to a COS bucket through one shared TransferManager and reports each upload
 * as a stream of UploadTask snapshots in a LiveData. The object builds the HTTPS service config
 * for the configured region, a short-time credential provider and the CosXmlService once; the
 * transfer config and manager are built lazily on first use. upload posts a starting snapshot,
 * creates the transfer task and attaches a progress listener, a result listener and a state
 * logger. Each listener posts a new UploadTask into the same LiveData, so observers see the most
 * recently posted state.
 */
package app.cloud.cos.upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.cos.config.CosConfig
import app.core.di.AppHolder
import com.quaravex.prinevex.model.UploadTask
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider

object CosUploader {

    /**
     * Read by cosXmlService while the object initializes, so AppHolder must be able to supply a
     * Context before CosUploader is first accessed.
     */
    val context: Context by AppHolder.inject(Context::class.java)

    private val serviceConfig = CosXmlServiceConfig.Builder().apply {
        setRegion(CosConfig.region())
        isHttps(true)
    }.builder()

    /**
     * The lifetime is 365 * 24 * 60 * 60 = 31,536,000 seconds, computed as an Int and then widened
     * to Long; the product fits within Int range.
     */
    private val credentialProvider: QCloudCredentialProvider = ShortTimeCredentialProvider(
        CosConfig.secretId,
        CosConfig.secretKey,
        (365 * 24 * 60 * 60).toLong()
    )

    private val cosXmlService = CosXmlService(context, serviceConfig, credentialProvider)

    /**
     * Both lazies use NONE, so their initializers run without locking on whichever thread first
     * reads transferConfig or transferManager.
     */
    private val transferConfigLazy = lazy(LazyThreadSafetyMode.NONE) { TransferConfig.Builder().build() }
    private val contentText = lazy(LazyThreadSafetyMode.NONE) {
        // Reading transferConfig here forces transferConfigLazy first, so the config is built
        // before the manager.
        val transferManager = TransferManager(cosXmlService, transferConfig)
        transferManager
    }

    val transferManager get() = contentText.value
    val transferConfig: TransferConfig get() = transferConfigLazy.value


    fun upload(
        uploadId: String,
        bytes: ByteArray,
        uri: Uri,
        fileName: String,
    ): LiveData<UploadTask> {

        // A new LiveData is created for each call and shared only with that call's listeners, so
        // snapshots from different uploads stay apart.
        val liveData = MutableLiveData<UploadTask>()

        // postValue hands the value to the main thread and merges pending posts, so if the catch
        // below posts before the main thread runs, observers may see only the later snapshot.
        liveData.postValue(
            UploadTask(
                uploadId = uploadId,
                uriPath = uri.toString(),
                fileName = fileName,
                completed = false,
                errorCode = "3",
                accessUrl = ""
            )
        )

        try {
            // The object key is keyPrefix, then "xbtc_", the uploadId, a dot and whatever
            // FileUtils.extension returns for fileName, so two calls with the same uploadId and
            // extension target the same key.
            val task = transferManager.upload(
                CosConfig.bucket,
                "${CosConfig.keyPrefix}xbtc_${uploadId}.${FileUtils.extension(fileName)}",
                bytes
            )
            task.setUploadId(uploadId)
            task.setCosXmlProgressListener(ProgressListener(liveData, uploadId, uri, fileName))
            task.setCosXmlResultListener(ResultListener(liveData, uploadId, uri, fileName))
            task.setTransferStateListener(StateLogger)
        } catch (e: Exception) {
            liveData.postValue(
                UploadTask(
                    uploadId = uploadId,
                    uriPath = uri.toString(),
                    fileName = fileName,
                    completed = false,
                    errorCode = "4",
                    progress = 0,
                    accessUrl = "",
                    exception = e.toString()
                )
            )
        }

        return liveData
    }

    class ProgressListener(
        private val liveData: MutableLiveData<UploadTask>,
        private val uploadId: String,
        private val uri: Uri,
        private val fileName: String
    ) : CosXmlProgressListener {
        override fun onProgress(complete: Long, target: Long) {
            liveData.postValue(
                UploadTask(
                    uploadId = uploadId,
                    uriPath = uri.toString(),
                    fileName = fileName,
                    completed = false,
                    errorCode = "0",
                    progress = ((complete * 100) / target).toInt(),
                    accessUrl = ""
                )
            )
        }
    }

    class ResultListener(
        private val liveData: MutableLiveData<UploadTask>,
        private val uploadId: String,
        private val uri: Uri,
        private val fileName: String
    ) : CosXmlResultListener {
        override fun onFail(
            cosXmlRequest: CosXmlRequest?,
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            // Either exception may be null, and string concatenation then writes "null" in its
            // place.
            val exception =
                "txcloud:clientException:" + clientException + " serviceException：" + serviceException
            LogHelper.d("CosUtils", "onFail--> $exception")
            liveData.postValue(
                UploadTask(
                    uploadId = uploadId,
                    uriPath = uri.toString(),
                    fileName = fileName,
                    completed = false,
                    errorCode = "4",
                    progress = 0,
                    accessUrl = "",
                    exception = exception
                )
            )
        }

        override fun onSuccess(cosXmlRequest: CosXmlRequest?, result: CosXmlResult?) {
            // Only a COSXMLUploadTaskResult produces a snapshot; any other or null result posts
            // nothing, so the LiveData keeps its last progress value.
            val uploadTaskResult = result as? COSXMLUploadTask.COSXMLUploadTaskResult
            uploadTaskResult?.let {
                LogHelper.d("CosUtils", "onSuccess--> ${it.printResult()}")
                liveData.postValue(
                    UploadTask(
                        uploadId = uploadId,
                        uriPath = uri.toString(),
                        fileName = fileName,
                        completed = true,
                        errorCode = "4",
                        progress = 100,
                        accessUrl = it.accessUrl
                    )
                )
            }
        }
    }

    /**
     * One instance is shared by every upload; it only logs each state's name, ordinal and
     * declaring class and never posts to any LiveData.
     */
    object StateLogger : TransferStateListener {
        override fun onStateChanged(state: TransferState) {
            LogHelper.d(
                "CosUtils",
                "TransferState--> name = ${state.name},ordinal = ${state.ordinal},declaringClass =  ${state.declaringClass}"
            )
        }
    }
}
