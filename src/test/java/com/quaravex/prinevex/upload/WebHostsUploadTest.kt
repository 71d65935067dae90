@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.upload

import android.net.Uri
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.prinevex.persistence.HelloConfiguration
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.image.ImageUploadRepository
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BmobClientFactory
import unnamed.BmobRetrofitFactory
import unnamed.RetrofitRruuServiceProvider
import unnamed.HelloServiceDefinition
import unnamed.UCloudServiceDefinition
import unnamed.LskyRepository
import unnamed.UploadImageProcessor

/** Uploads a real PNG through the web hosts' Retrofit uploaders to the local host server, as the dispatch's branch calls each. */
@RunWith(RobolectricTestRunner::class)
class WebHostsUploadTest {
    private lateinit var image: File

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Retrofit calls back on its own thread here (on a device: the main thread), so LiveData may be set from it.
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
        id = image.name, pureName = "photo", mimeType = "png", uri = Uri.fromFile(image).toString(),
        path = image.path, platform = platform, quality = 0
    )

    private fun bytes(task: UploadTask) = UploadImageProcessor(RuntimeEnvironment.getApplication()).process(task)

    private fun await(liveData: LiveData<UploadTask>): UploadTask {
        val deadline = System.currentTimeMillis() + 20_000
        while (liveData.value?.state != "4" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return liveData.value!!
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private fun download(url: String): ByteArray = background {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }

    /** Lsky as the user configures it (host typed in, account, version, strategy), its token fetched, then the upload. */
    private fun lskyUpload(version: String, password: String): UploadTask {
        with(LskyRegistry) {
            host = "127.0.0.1:${LocalHostServer.port}"; isHttps = false; email = "demo@example.com"; pwd = password
            this.version = version; strategyId = "2"; token = ""
        }
        val repository: LskyRepository = BmobClientFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf())
        LskyRegistry.token = background { repository.getToken() }
        return await(task("platform_lsky").let { repository.upload(bytes(it), it, AtomicInteger()) })
    }

    @Test
    fun lskyV2StoresTheImageUnderTheStrategy() {
        val done = lskyUpload("v2", "secret")
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith(LocalHostServer.baseUrl + "/file/lsky/2/"))
        assertArrayEquals(image.readBytes(), download(done.url))
        // The Lsky page lists it; deleting it by its key removes it.
        val repository: LskyRepository = BmobClientFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf())
        val listed = kotlinx.coroutines.runBlocking { repository.getImages(1, 20) }.first!!.data!!.data.single { it.imageUrl() == done.url }
        assertTrue(kotlinx.coroutines.runBlocking { repository.delete(listed.imageId()) })
        assertTrue(kotlinx.coroutines.runBlocking { repository.getImages(1, 20) }.first!!.data!!.data.none { it.imageUrl() == done.url })
    }

    @Test
    fun lskyV1StoresTheImage() {
        val done = lskyUpload("v1", "secret")
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith(LocalHostServer.baseUrl + "/file/lsky/"))
        assertArrayEquals(image.readBytes(), download(done.url))
    }

    @Test
    fun lskyWithAWrongPasswordShowsTheHostsAnswerAndNoLink() {
        val done = lskyUpload("v2", "wrong")
        assertEquals(false, done.isSuccess)
        assertEquals("{\"status\":false,\"message\":\"Unauthenticated.\",\"data\":{}}", done.msg)
        assertEquals("", done.url)
    }

    @Test
    fun cheveretoStoresTheImage() {
        with(CheveretoRegistry) {
            cheveretoHost = "127.0.0.1:${LocalHostServer.port}"; cheveretoIsHttps = false; cheveretoKey = "chv_local_key"
            cheveretoUserName = "demo"; cheveretoAlbumId = ""
        }
        val uploader = BmobRetrofitFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf())
        val done = await(task("platform_chevereto").let { uploader.upload(bytes(it), it, AtomicInteger()) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith(LocalHostServer.baseUrl + "/images/") && done.url.endsWith(".png"))
        assertArrayEquals(image.readBytes(), download(done.url))
    }

    @Test
    fun ucloudStoresTheSignedUploadInTheBucketAndListsIt() {
        val config = UCloudConfiguration(ucloudPublicKey = "ufile_public", ucloudPrivateKey = "ufile_private",
            ucloudHost = "pics.cn-bj.ufileos.com", ucloudSavePath = "img")
        val repository = UCloudServiceDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(config))
        val done = await(task("platform_ucloud").let { repository.getLiveData(it, bytes(it)) })
        assertTrue(done.msg, done.isSuccess)
        assertEquals("https://pics.cn-bj.ufileos.com/img/photo.png", done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
        assertEquals(listOf("img/photo.png"), background { kotlinx.coroutines.runBlocking { repository.listFiles("img/", "", 20) } }.contents!!.map { it.key })
        assertTrue(background { kotlinx.coroutines.runBlocking { repository.delete("img/photo.png") } })
        assertEquals(emptyList<String>(), background { kotlinx.coroutines.runBlocking { repository.listFiles("img/", "", 20) } }.contents!!.map { it.key })
    }

    @Test
    fun helloStoresTheImageForTheAccountAndListsIt() {
        HelloRegistry.name = "demo"; HelloRegistry.password = "secret"
        val repository = HelloServiceDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(HelloConfiguration.getCurrentConfig()))
        val done = await(task("platform_hello").let { repository.upload(bytes(it), it) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://www.helloimg.com/images/") && done.url.endsWith(".png"))
        assertArrayEquals(image.readBytes(), download(done.url))
        assertEquals(listOf(done.url), kotlinx.coroutines.runBlocking { repository.getHistory() }.first.map { it.url })
    }

    @Test
    fun rruuStoresTheImageAndGivesTheChosenPublicCloudsLink() {
        with(RruuConfigurationRegistry) { isCheckPrivateCloud = false; publicCloudType = "niupic,juejin" }
        val repository = ImageUploadRepository(RetrofitRruuServiceProvider(GlobalContext.get().scopeRegistry.rootScope, parametersOf()))
        // As MainViewModel's "platform_rruu" branch calls it: bytes, name, picked uri, task id.
        val done = await(task("platform_rruu").let { repository.uploadImage(bytes(it), it.pureName, Uri.parse(it.uri), it.path) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://img.rruu.net/file/rruu/") && done.url.endsWith(".png"))
        assertArrayEquals(image.readBytes(), download(done.url))
    }
}
