package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.hostserver.ObjectStores
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CosRepository
import unnamed.ImageUploadFragment
import unnamed.MainViewModel
import unnamed.OssRepository
import unnamed.QiniuUploader
import unnamed.UpyunUtil

/** An image picked on the upload page goes through the dispatch to the chosen object store (SDK clients) on the local host server. */
@RunWith(RobolectricTestRunner::class)
class ObjectStoreHostsTest {
    private lateinit var image: File
    private lateinit var activity: MainActivity
    private lateinit var page: ImageUploadFragment

    @Before
    fun setUp() {
        LocalHostServer.start()
        // The SDKs call back on their own threads here (on a device: the main thread), so LiveData may be set from them.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) { android.os.Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = true
        })
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppConfigurationRegistry.imageUploadQuality = 0
        val main = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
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

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private fun download(url: String): ByteArray = background {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }

    /** Picks the image on the upload page (a gallery result) for [platform]; the finished task and its row of the history. */
    private fun pick(platform: String): Pair<UploadTask, DBImage> {
        AppConfigurationRegistry.imageUploadPlatform = platform
        val finished = mutableListOf<UploadTask>()
        ViewModelProvider(activity)[MainViewModel::class.java].uploadTask.observe(activity) { if (it?.state == "4") finished += it }
        (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val deadline = System.currentTimeMillis() + 20_000
        var rows = emptyList<DBImage>()
        while (System.currentTimeMillis() < deadline && (finished.isEmpty() || rows.singleOrNull()?.uploadState !in setOf("-3", "-4"))) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
            rows = background { DB_GLOBAL.uploadHistoryDao().getByFileUri(Uri.fromFile(image).toString()) }
        }
        return finished.single() to rows.single()
    }

    /** The page's upload ended well: its link is in the history and serves the picked file. */
    private fun assertStored(done: Pair<UploadTask, DBImage>, platform: String) {
        val (task, row) = done
        assertTrue(task.msg, task.isSuccess)
        assertEquals(listOf(platform, "-3", task.url), listOf(row.platform, row.uploadState, row.url))
        assertArrayEquals(image.readBytes(), download(row.url))
    }

    private fun cosUpload(secretKey: String): Pair<UploadTask, DBImage> {
        ObjectStores.cosKeys["AKIDlocal"] = "cos-secret"
        CosConfigurationRegistry.bucket = "pics-1250000000"
        CosConfigurationRegistry.region = "ap-guangzhou"
        CosConfigurationRegistry.secretId = "AKIDlocal"
        CosConfigurationRegistry.secretKey = secretKey
        return pick("platform_cos")
    }

    @Test
    fun cosStoresThePickedImageInTheBucket() {
        val done = cosUpload("cos-secret")
        assertStored(done, "platform_cos")
        // The page's task has no save path: the key is the file's name at the bucket's root.
        assertEquals("https://pics-1250000000.cos.ap-guangzhou.myqcloud.com/${image.name}", done.second.url)
        // The bucket listing shows it; deleting by its key removes it.
        assertTrue(CosRepository.getBucketList(prefix = "").second!!.contentsList.any { it.key == image.name })
        assertTrue(CosRepository.deleteObject(image.name))
        assertTrue(CosRepository.getBucketList(prefix = "").second!!.contentsList.none { it.key == image.name })
    }

    @Test
    fun cosWithAWrongSecretKeyShowsTheErrorAndNoLink() {
        val (task, row) = cosUpload("wrong")
        assertFalse(task.isSuccess)
        assertTrue(task.msg, task.msg.contains("SignatureDoesNotMatch") && task.msg.contains("403"))
        assertEquals(listOf("-4", ""), listOf(row.uploadState, row.url))
    }

    @Test
    fun qiniuStoresThePickedImageThroughTheZoneUpHost() {
        // The user's keys, bucket, bound domain (typed in) and region (the zone's up host), as the configure dialog saves them.
        ObjectStores.qiniuKeys["qiniu-ak"] = "qiniu-sk"
        QiniuConfigurationRegistry.apply {
            accessKey = "qiniu-ak"; secretKey = "qiniu-sk"; bucket = "pics"
            host = LocalHostServer.baseUrl.removePrefix("http://"); region = "upload-z1.qiniup.com"
        }
        QiniuUploader.region = QiniuConfigurationRegistry.region
        val done = pick("platform_qiniu")
        assertStored(done, "platform_qiniu")
        assertTrue(done.second.url, done.second.url.startsWith("${LocalHostServer.baseUrl}/xbtc_"))
    }

    @Test
    fun aliyunOssStoresThePickedImageInTheBucket() {
        // The SDK checks names with HttpsURLConnection's default verifier: Android's is OkHttp's, the JDK's refuses every name.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier)
        ObjectStores.ossKeys["LTAIlocal"] = "oss-secret"
        AliossConfigurationRegistry.apply {
            accessKeyID = "LTAIlocal"; accessKeySecret = "oss-secret"; bucket = "pics-oss"; region = "华东 1（杭州）"; savePath = "img"
        }
        val done = pick("platform_alioss")
        assertStored(done, "platform_alioss")
        val key = done.second.url.removePrefix("https://pics-oss.oss-cn-hangzhou.aliyuncs.com/")
        assertTrue(key, key.startsWith("img/xbtc_"))
        // The image list shows it at the same URL; deleting by its key removes it.
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.any { it.key == key && OssRepository.urlOf(it.key) == done.second.url })
        assertTrue(OssRepository.delete(key))
        assertTrue(OssRepository.listOss("img", "", 100).second!!.objectSummaries.none { it.key == key })
    }

    @Test
    fun upyunStoresThePickedImageThroughTheRestApi() {
        ObjectStores.upyunOperators["operator"] = "operator-password"
        UpyunRegistry.apply { bucket = "pics-upyun"; userName = "operator"; password = "operator-password"; host = LocalHostServer.baseUrl }
        val done = pick("platform_upyun")
        assertStored(done, "platform_upyun")
        assertEquals("${LocalHostServer.baseUrl}/${image.name}", done.second.url)
        // The directory listing shows it; deleting it removes it.
        assertTrue(UpyunUtil.listDirectory("", 100, "").second!!.files.any { it.name == image.name })
        assertTrue(UpyunUtil.delete(image.name))
        assertTrue(UpyunUtil.listDirectory("", 100, "").second!!.files.none { it.name == image.name })
    }
}
