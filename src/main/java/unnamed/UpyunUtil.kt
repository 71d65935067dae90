/*
 * Wraps an Upyun RestManager for deleting, listing and uploading files in a bucket, and builds
 * public URLs from the host in UpyunRegistry. initialize must run first, since it creates
 * restManager and swaps in the OkHttpClient from Koin. If it skipped setup, later calls hit the
 * uninitialized lateinit; those exceptions are caught and reported as failures. upload returns a
 * LiveData at once and runs doUpload on the IO dispatcher, which posts the finished task to it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.model.UpyunRespone
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.squareup.moshi.Moshi
import com.upyun.RestManager

import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.net.URLEncoder

import okhttp3.OkHttpClient
import com.quaravex.prinevex.persistence.SPStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.java.KoinJavaComponent as Injector

/**
 * 文件操作的工具类,简单封装,做上传,列表
 */
object UpyunUtil {


    /**
     * Set only by initialize; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var restManager: RestManager


    @JvmField
    val logger = TaggedLogger("UpyunUtil")

    fun initialize(bucket: String, operatorName: String, operatorPwd: String) {
        // The flag defaults to true when unset; when it is false, restManager stays unassigned.
        if (!(SPStores.appConfigurationSP["platform_upyun", true] as Boolean)) return
        logger.info("bucket = $bucket,operatorName = $operatorName,operatorPwd = ***")
        val manager = RestManager(bucket, operatorName, operatorPwd)
        manager.setApiDomain("https://v0.api.upyun.com")   //Set Domain
        restManager = manager
        // replace RestManager's private OkHttp client with the injected one
        val declaredFields = RestManager::class.java.declaredFields
        var mClientField: Field? = null
        for (field in declaredFields) {
            // Every field checked before the match is made accessible, not just mClient.
            field.setAccessible(true)
            if (field.name == "mClient") {
                mClientField = field
                break
            }
        }
        // If no field named mClient exists, the client is left unchanged.
        mClientField?.let {
            it.set(
                restManager,
                Injector.get(OkHttpClient::class.java)
            )
        }
    }

    /**
     * 构建网络地址
     */
    fun buildUrl(savePath: String, name: String): String {
        val normalize = "$savePath/$name".trimStart('/')
        return if (UpyunRegistry.host.startsWith("http://") || UpyunRegistry.host.startsWith("https://")) "${UpyunRegistry.host}/${normalize}" else "http://${UpyunRegistry.host}/${normalize}"
    }

    fun delete(filePath: String): Boolean {
        // This returns true only when deleteFile does not throw and the response status is a success.
        return runCatching {
            // The header asks the server to delete asynchronously; use closes the response after
            // its status is read.
            restManager.deleteFile("/$filePath", mapOf("x-upyun-async" to "true")).use { it.isSuccessful }
        }.getOrElse {
            false
        }
    }

    fun listDirectory(
        path: String,
        limit: Int,
        marker: String
    ): Pair<State, UpyunRespone?> {
        val moshi: Moshi = Injector.get(Moshi::class.java)
        val param = mutableMapOf<String, String>()
        if (marker.isNotEmpty()) {
            param["x-list-iter"] = marker
        }
        param["x-list-limit"] = limit.toString()
        param["x-list-order"] = "asc"
        param["Accept"] = "application/json"
        return runCatching {
            val response = restManager.readDirIter(
                if (!path.startsWith('/')) "/$path" else path.replace(Regex("/+"), "/"),
                param
            )
            //convert response to string
            val responeS = response.body?.string() ?: ""
            TaggedLogger.info("UpyunUtil", "responeS = $responeS")
            // The body is read before the status check so that error bodies are logged too; the
            // HTTP code becomes the error message.
            if (!response.isSuccessful) throw IllegalStateException("${response.code}")
            // A body that parses to null is turned into an exception so it ends up as State.error.
            val fromJson = moshi.adapter(UpyunRespone::class.java).fromJson(responeS)
                ?: throw NullPointerException("")
            Pair(State.ok(), fromJson)
        }.getOrElse {
            Pair(State.error(it), null)
        }

    }

    /**
     * Declared for Java callers because URLEncoder.encode with a charset name can throw this
     * checked exception.
     */
    @Throws(UnsupportedEncodingException::class)
    fun upload(
        fileByteArray: ByteArray,
        task: UploadTask
    ): LiveData<UploadTask> {
        // 上传代码

        val id = task.id
        val path = task.path
        val uri = task.uri
        val name =
            URLEncoder.encode(task.pureName, "UTF-8").replace("%", "0")
        val suffix = task.mimeType
        // "/photos/" becomes "photos", so the key below is "/photos/name.mime"; an empty savePath
        // gives "/name.mime".
        val targetPath = task.savePath.trim('/')
        val completeMultipartUploadSyncLiveData: MutableLiveData<UploadTask> =
            MutableLiveData<UploadTask>()
        val imageKey = if (targetPath.isNotEmpty()) "/$targetPath/$name.$suffix" else "/$name.$suffix"

        val header = mutableMapOf<String, String>()
        val sdkPassWord = UpyunRegistry.contentSecret

        if (sdkPassWord.isNotEmpty()) {
            // nothing is added to the header here
        }


        // 执行上传操作

        Dispatchers.IO.asExecutor().execute {
            doUpload(
                completeMultipartUploadSyncLiveData,
                task,
                imageKey,
                fileByteArray,
                header,
                id,
                uri,
                path
            )
        }
        // Returned before the upload finishes; observers get the result later through postValue.
        return completeMultipartUploadSyncLiveData

    }

    private fun doUpload(
        completeMultipartUploadSyncLiveData: MutableLiveData<UploadTask>,
        task: UploadTask,
        imageKey: String,
        fileByteArray: ByteArray,
        header: MutableMap<String, String>,
        id: String,
        uri: String,
        path: String,
    ) {

        try {
            // Everything from here runs inside the try, so any exception posts a failed copy of
            // the task.
            val uploadMessage = AppUtil.launchUpload(
                completeMultipartUploadSyncLiveData, task
            )

            val response = restManager.writeFile(imageKey, fileByteArray, header)
            // Runs only after writeFile returns, whatever the status; it is skipped when writeFile
            // throws.
            with(AppUtil) { uploadMessage.resetUploadTask(completeMultipartUploadSyncLiveData as MutableLiveData<UploadTask?>) }

            // Reading the body with string() consumes and closes it, so the success branch needs
            // no explicit close.
            if (response.isSuccessful) {
                // 上传成功，处理上传结果
                logger.info("json = ${response.body?.string()}")


                completeMultipartUploadSyncLiveData.postValue(
                    task.copy(
                        id = id,
                        uri = uri,
                        path = path,
                        isSuccess = true,
                        state = "4",
                        percent = 100,
                        url = if (UpyunRegistry.host.startsWith("http://") || UpyunRegistry.host.startsWith("https://")) {
                            // imageKey already starts with '/', so no separator is added.
                            UpyunRegistry.host + imageKey
                        } else {
                            "http://" + UpyunRegistry.host + imageKey
                        },
                    )
                )
            } else {

                // 上传失败，处理错误信息
                response.close()
                // Every outcome posts state "4"; only isSuccess, percent, url and msg differ.
                completeMultipartUploadSyncLiveData.postValue(
                    task.copy(
                        id = id,
                        uri = uri,
                        path = path,
                        isSuccess = false,
                        state = "4",
                        percent = 0,
                        url = "",
                        msg = response.code.toString() + ":" + response.message,
                    )
                )
            }
        } catch (e: Exception) {
            // 捕获异常
            completeMultipartUploadSyncLiveData.postValue(
                task.copy(
                    id = id,
                    uri = uri,
                    path = path,
                    isSuccess = false,
                    state = "4",
                    percent = 0,
                    url = "",
                    msg = e.toString(),
                )
            )
        }

    }
}
