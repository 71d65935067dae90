/*
 * Holds the main screen's state: it fetches a policy document over HTTP, turns a picked image into
 * bytes and passes them to the uploader chosen by the configured platform name. Each upload
 * returns a LiveData that is added, on the main thread, as a source of the uploadTask mediator, so
 * progress from every started upload reaches one observable stream. uploadSourcesList keeps those
 * sources so callers can ask whether any upload has begun, and it is emptied on clear. Network and
 * encoding work runs on the background dispatcher, and results reach observers through postValue
 * or main-thread setValue.
 */
package com.quaravex.prinevex.ui.main

import android.content.Context
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quaravex.prinevex.R
import com.quaravex.prinevex.config.AppConfig
import com.quaravex.prinevex.core.BaseViewModel
import com.quaravex.prinevex.coroutine.backgroundDispatcher
import com.quaravex.prinevex.model.PolicyContent
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.platform.uploader.AliossUploader
import com.quaravex.prinevex.platform.uploader.CosUploader
import com.quaravex.prinevex.platform.uploader.QiniuUploader
import com.quaravex.prinevex.platform.uploader.RruuUploader
import com.quaravex.prinevex.platform.uploader.SmmsUploader
import com.quaravex.prinevex.util.CleanupUtils
import com.quaravex.prinevex.util.FileUtils
import com.quaravex.prinevex.util.ImageUtils
import com.quaravex.prinevex.util.LogHelper
import com.quaravex.prinevex.util.getDrawable
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.java.KoinJavaComponent.inject
import java.util.ArrayList

class MainViewModel @JvmOverloads constructor(private val isTest: Boolean = false) : BaseViewModel() {
    init {
        LogHelper("MainViewModel")
    }

    /**
     * Each dependency is resolved from Koin lazily, on first access, not at construction.
     */
    private val moshi: Moshi by inject(Moshi::class.java)
    private val httpClientHolder: OkHttpClient by inject(OkHttpClient::class.java)
    private val smmsUploader: SmmsUploader by inject(SmmsUploader::class.java)
    private val aliossUploader: AliossUploader by inject(AliossUploader::class.java)
    private val rruuUploader: RruuUploader by inject(RruuUploader::class.java)
    private val qiniuUploader: QiniuUploader by inject(QiniuUploader::class.java)
    private val cosUploader: CosUploader by inject(CosUploader::class.java)
    private val context: Context by inject(Context::class.java)

    var agreed = false
    val message = MutableLiveData<String>()
    val uploadTask = MediatorLiveData<UploadTask>()
    val uploadUrl = MutableLiveData<String>()
    val policy = MediatorLiveData<PolicyContent?>()
    /**
     * Filled only by upload and testUpload, always inside their main-thread block, so reads from
     * the main thread see a consistent list.
     */
    private val uploadSourcesList: ArrayList<LiveData<UploadTask?>> = ArrayList()
    fun hasUploadSources(): Boolean {
        return uploadSourcesList.isNotEmpty()
    }


    /**
     * Any exception from the request or from parsing is caught and posted as null, so observers of
     * policy get null for failure rather than an error.
     */
    fun fetchPolicy() {
        viewModelScope.launch(backgroundDispatcher()) {
            try {
                val request = Request.Builder().get()
                        .url("https://gitee.com/example-user/xbtc/raw/master/policy.json")
                        .build()
                // execute blocks until the response arrives, which is why this runs on the
                // background dispatcher.
                val response = httpClientHolder.newCall(request).execute()
                val body = response.body
                val s = body?.string() ?: ""
                val value = moshi.adapter(PolicyContent::class.java).fromJson(s)
                policy.postValue(value)
            } catch (e: Exception) {
                policy.postValue(null)
            }
        }
    }

    /**
     * Runs the same platform dispatch as upload, but with the launcher icon as image data and a
     * fixed name and path.
     */
    fun testUpload() {
        val uri = Uri.parse("xiaobai://test")
        viewModelScope.launch(backgroundDispatcher()) {
            val drawable = getDrawable(R.mipmap.ic_launcher)
            val data = ImageUtils.toBytes(drawable?.toBitmap(), FileUtils.getExtension("xiaobai/test/test.jpg"))

            val uploadTaskTemp: LiveData<UploadTask?>
            val smaller = AppConfig.platformName()
            // Both smms platform names go to the same uploader; an unknown name throws inside the
            // coroutine before any source is registered.
            when (smaller) {
                "platform_rruu" -> uploadTaskTemp = rruuUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")
                "platform_qiniu" -> uploadTaskTemp = qiniuUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")
                "platform_cos" -> uploadTaskTemp = cosUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")
                "platform_smms_register" -> uploadTaskTemp = smmsUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")
                "platform_smms_anonymity" -> uploadTaskTemp = smmsUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")

                "platform_alioss" -> uploadTaskTemp = aliossUploader.upload(data, "test_123", uri, "xiaobai/test/test.jpg")

                else -> throw IllegalAccessException("there is no " + AppConfig.platformName())
            }
            // addSource and setValue must be called on the main thread, so registration switches
            // there after the upload call returns.
            withContext(Dispatchers.Main) {
                uploadSourcesList.add(uploadTaskTemp)
                uploadTask.addSource(uploadTaskTemp) { value -> uploadTask.setValue(value) }
            }
        }
    }

    /**
     * agreed here is the file path, and its extension picks how bytes are produced: for "x/y.gif"
     * the bytes are read as they are, while "x/y.jpg" goes through the level check below.
     */
    fun upload(uri: Uri, names: String, agreed: String) {
        viewModelScope.launch(backgroundDispatcher()) {
            val data = if (FileUtils.getExtension(agreed) == "gif") {
                ImageUtils.readBytes(uri)
            } else {
                // Level 0 uploads the original file without re-encoding
                if (AppConfig.isSmall() == 0) {
                    val inputStream = context.contentResolver.openInputStream(uri)
                    // If the resolver returns no stream, an empty array is passed on to the
                    // uploader.
                    inputStream?.use { it.readBytes() } ?: ByteArray(0)
                } else {
                    // Any other level decodes the image to a bitmap and re-encodes it in the
                    // format named by the extension.
                    ImageUtils.toBytes(ImageUtils.loadBitmap(uri), FileUtils.getExtension(agreed))
                }
            }
            val uploadTaskTemp: LiveData<UploadTask?>
            val platformName = AppConfig.platformName()
            when (platformName) {
                "platform_rruu" -> uploadTaskTemp = rruuUploader.upload(data, names, uri, agreed)
                "platform_qiniu" -> uploadTaskTemp = qiniuUploader.upload(data, names, uri, agreed)
                "platform_cos" -> uploadTaskTemp = cosUploader.upload(data, names, uri, agreed)
                "platform_smms_register" -> uploadTaskTemp = smmsUploader.upload(data, names, uri, agreed)
                "platform_smms_anonymity" -> uploadTaskTemp = smmsUploader.upload(data, names, uri, agreed)
                "platform_alioss" -> uploadTaskTemp = aliossUploader.upload(data, names, uri, agreed)
                else -> throw IllegalAccessException("there is no " + AppConfig.platformName())
            }
            withContext(Dispatchers.Main) {
                uploadSourcesList.add(uploadTaskTemp)
                uploadTask.addSource(uploadTaskTemp) { value -> uploadTask.setValue(value) }
            }
        }
    }

    /**
     * Only the exact string "1" sets agreed to true; the other two values are posted from the
     * background dispatcher.
     */
    fun setUp(name: String, url: String, agreed: String) {
        this.agreed = agreed == "1"
        viewModelScope.launch(backgroundDispatcher()) {
            message.postValue(name)
            uploadUrl.postValue(url)
        }
    }

    /**
     * Uses postValue, so if several tasks are posted before the main thread runs, observers see
     * only the last one.
     */
    fun addUploadTask(value: UploadTask) {
        viewModelScope.launch(backgroundDispatcher()) { uploadTask.postValue(value) }
    }

    /**
     * The list is cleared in every case; cleanup and client shutdown run only outside tests.
     */
    public override fun onCleared() {
        super.onCleared()
        uploadSourcesList.clear()
        if (!isTest) {
            CleanupUtils.cleanUp()
            release()
        }
    }

    /**
     * Empties the list only; sources already added stay attached to the uploadTask mediator.
     */
    fun clearUploadSources() {
        uploadSourcesList.clear()
    }

    /**
     * Shutting down the executor of the injected client's dispatcher stops it from accepting
     * further asynchronous calls.
     */
    fun release() {
        viewModelScope.launch(backgroundDispatcher()) {
            httpClientHolder.dispatcher.executorService.shutdown()
        }
    }

    /**
     * Passes isTest to the Boolean constructor via reflection, so it works only for classes that
     * declare such a constructor.
     */
    class MainViewModelFactory(private val isTest: Boolean) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getDeclaredConstructor(Boolean::class.java).newInstance(isTest)
        }
    }

    companion object
}
