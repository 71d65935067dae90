@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.upload

import android.net.Uri
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.ObjectStores
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CosRepository
import unnamed.OssRepository
import unnamed.QiniuUploader
import unnamed.RetrofitBmobServiceProvider
import unnamed.UploadRepoDefinition
import unnamed.UpyunUtil
import unnamed.UploadImageProcessor

/** Uploads a real PNG through each object store's uploader (SDK clients) to the local host server, as the dispatch's branch calls it. */
@RunWith(RobolectricTestRunner::class)
class ObjectStoreHostsTest {
    private lateinit var image: File

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The SDKs call back on their own threads here (on a device: the main thread), so LiveData may be set from them.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) { android.os.Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = true
        })
        image = File.createTempFile("photo", ".png").apply {
            val png = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 48) png.setRGB(x, x % 32, (System.nanoTime() and 0xffffff).toInt())
            ImageIO.write(png, "png", this)
        }
    }

    @After
    fun tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        stopKoin()
    }

    private fun task(platform: String) = UploadTask(
        id = image.name, pureName = image.nameWithoutExtension, mimeType = "png", uri = Uri.fromFile(image).toString(),
        path = image.path, platform = platform, quality = 0, savePath = "img"
    )

    /** The bytes the upload page hands to the uploader for a picked file. */
    private fun bytes(task: UploadTask) = UploadImageProcessor(RuntimeEnvironment.getApplication()).process(task)

    /** Idles the main looper until the uploader publishes its finished task (state "4"). */
    private fun await(liveData: LiveData<UploadTask>): UploadTask {
        val deadline = System.currentTimeMillis() + 20_000
        while (liveData.value?.state != "4" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return liveData.value!!
    }

    private fun download(url: String): ByteArray = Executors.newSingleThreadExecutor().submit<ByteArray> {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }.get()

    private fun cosUpload(secretKey: String): UploadTask {
        ObjectStores.cosKeys["AKIDlocal"] = "cos-secret"
        CosConfigurationRegistry.bucket = "pics-1250000000"
        CosConfigurationRegistry.region = "ap-guangzhou"
        CosConfigurationRegistry.secretId = "AKIDlocal"
        CosConfigurationRegistry.secretKey = secretKey
        CosRepository.initTransferManager()
        return await(task("platform_cos").let { CosRepository.uploadFile(bytes(it), it) })
    }

    @Test
    fun cosStoresTheImageInTheBucket() {
        val done = cosUpload("cos-secret")
        assertTrue(done.msg, done.isSuccess)
        assertEquals("https://pics-1250000000.cos.ap-guangzhou.myqcloud.com/img/${image.name}", done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
        // The bucket listing shows it; deleting by its key removes it.
        assertTrue(CosRepository.getBucketList(prefix = "img").second!!.contentsList.any { it.key == "img/${image.name}" })
        assertTrue(CosRepository.deleteObject("img/${image.name}"))
        assertTrue(CosRepository.getBucketList(prefix = "img").second!!.contentsList.none { it.key == "img/${image.name}" })
    }

    @Test
    fun cosWithAWrongSecretKeyShowsTheErrorAndNoLink() {
        val done = cosUpload("wrong")
        assertFalse(done.isSuccess)
        assertTrue(done.msg, done.msg.contains("SignatureDoesNotMatch") && done.msg.contains("403"))
        assertEquals("", done.url)
    }

    @Test
    fun qiniuStoresTheImageThroughTheZoneUpHost() {
        // The user's keys, bucket, bound domain (typed in) and region (the zone's up host), as the configure dialog saves them.
        ObjectStores.qiniuKeys["qiniu-ak"] = "qiniu-sk"
        QiniuConfigurationRegistry.apply {
            accessKey = "qiniu-ak"; secretKey = "qiniu-sk"; bucket = "pics"
            host = LocalHostServer.baseUrl.removePrefix("http://"); region = "upload-z1.qiniup.com"
        }
        QiniuUploader.region = QiniuConfigurationRegistry.region
        val repository = RetrofitBmobServiceProvider(GlobalContext.get().scopeRegistry.rootScope, parametersOf())
        val done = await(task("platform_qiniu").let { repository.upload(bytes(it), it) })
        assertTrue(done.msg, done.isSuccess)
        assertEquals("${LocalHostServer.baseUrl}/img/xbtc_${image.name}.png", done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
    }

    @Test
    fun aliyunOssStoresTheImageInTheBucket() {
        // The SDK checks names with HttpsURLConnection's default verifier: Android's is OkHttp's, the JDK's refuses every name.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier)
        ObjectStores.ossKeys["LTAIlocal"] = "oss-secret"
        AliossConfigurationRegistry.apply {
            accessKeyID = "LTAIlocal"; accessKeySecret = "oss-secret"; bucket = "pics-oss"; region = "华东 1（杭州）"; savePath = "img"
        }
        val repository = UploadRepoDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf())
        val done = await(task("platform_alioss").let { repository.upload(bytes(it), it) })
        assertTrue(done.msg, done.isSuccess)
        assertEquals("https://pics-oss.oss-cn-hangzhou.aliyuncs.com/img/xbtc_${image.name}.png", done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
        // The image list shows it at the same URL; deleting by its key removes it.
        val key = "img/xbtc_${image.name}.png"
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.any { it.key == key && OssRepository.urlOf(it.key) == done.url })
        assertTrue(OssRepository.delete(key))
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.none { it.key == key })
    }

    @Test
    fun upyunStoresTheImageThroughTheRestApi() {
        ObjectStores.upyunOperators["operator"] = "operator-password"
        UpyunRegistry.apply { bucket = "pics-upyun"; userName = "operator"; password = "operator-password"; host = LocalHostServer.baseUrl; savePath = "img" }
        UpyunUtil.initialize(UpyunRegistry.bucket, UpyunRegistry.userName, UpyunRegistry.password)
        val done = await(task("platform_upyun").let { UpyunUtil.upload(bytes(it), it) })
        assertTrue(done.msg, done.isSuccess)
        assertEquals("${LocalHostServer.baseUrl}/img/${image.name}", done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
        // The directory listing shows it; deleting it removes it.
        assertTrue(UpyunUtil.listDirectory("img", 100, "").second!!.files.any { it.name == image.name })
        assertTrue(UpyunUtil.delete("img/${image.name}"))
        assertTrue(UpyunUtil.listDirectory("img", 100, "").second!!.files.none { it.name == image.name })
    }
}
