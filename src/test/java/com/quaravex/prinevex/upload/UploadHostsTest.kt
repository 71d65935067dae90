/*
 * Uploads a fresh PNG straight to each host's client against the local host server and checks the
 * result the client publishes. Each test builds one client: the custom-host client and the GitHub
 * service from Koin's root scope with parametersOf(config), SM.MS through UploadViewModel over the
 * host's Retrofit. The client gets the bytes UploadImageProcessor makes from a FileProvider Uri.
 * await pumps the main looper until the published task reaches state "4", and the stored file is
 * then downloaded and compared with the original bytes. The file opts in to Koin's internal API
 * for scopeRegistry.rootScope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.upload

import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.image.host.SmMsHost
import com.quaravex.prinevex.forgetFileProviderRoots
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import unnamed.BranchShaRepository
import unnamed.DiyCloudClientDefinition
import unnamed.GithubServiceFactory
import unnamed.LinkStyle
import unnamed.TemplateFormatter
import unnamed.UploadAction
import unnamed.UploadImageProcessor
import unnamed.UploadViewModel

/** Uploads a real PNG through each host's uploader to the local host server, as the dispatch's branch calls it. */
@RunWith(RobolectricTestRunner::class)
class UploadHostsTest {
    /**
     * One temp PNG for each test; because its pixels come from System.nanoTime, a new run never
     * repeats an earlier run's bytes.
     */
    private lateinit var image: File

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        forgetFileProviderRoots()
        shadowOf(Looper.getMainLooper()).idle()
        // Retrofit calls back on its own thread here (on a device: the main thread), so LiveData may be set from it.
        runArchTasksInline()
        // Draws 48 pixels, one per column on row x % 32, coloured from the clock's low 24 bits.
        image = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().cacheDir).apply {
            val png = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 48) png.setRGB(x, x % 32, (System.nanoTime() and 0xffffff).toInt())
            ImageIO.write(png, "png", this)
        }
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    /**
     * The test expects the temp file's bytes on the server byte for byte, so with quality 0 the
     * processor must hand the file's bytes through unchanged.
     */
    private fun task(platform: String) = UploadTask(
        id = image.name, pureName = "photo", mimeType = "png",
        uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.quaravex.prinevex.fileprovider", image).toString(),
        path = image.path, platform = platform, quality = 0
    )

    /** The bytes the upload page hands to the uploader for a picked file (a content Uri, as a picker hands it). */
    private fun bytes(task: UploadTask) = UploadImageProcessor(RuntimeEnvironment.getApplication()).process(task)

    /** Idles the main looper until the uploader publishes its finished task (state "4"). */
    private fun await(liveData: LiveData<UploadTask>): UploadTask {
        // Polls every 20 ms for up to 20 s, idling the main looper so updates posted from client
        // threads reach the LiveData.
        val deadline = System.currentTimeMillis() + 20_000
        while (liveData.value?.state != "4" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // One last idle runs any main-thread work queued right after the final state.
        shadowOf(Looper.getMainLooper()).idle()
        // On a timeout, this returns the last value seen, or throws if nothing was ever published.
        return liveData.value!!
    }

    private fun download(url: String): ByteArray = Executors.newSingleThreadExecutor().submit<ByteArray> {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }.get()

    @Test
    fun seededTelegraphHostStoresTheImage() {
        val koin = GlobalContext.get()
        // Waits on a worker thread for up to 10 s until the startup seeding has written a
        // custom-host row; first() fails if none appears.
        val config = Executors.newSingleThreadExecutor().submit<com.quaravex.prinevex.persistence.DiyCloudConfiguration> {
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first()
        }.get()
        val uploader = DiyCloudClientDefinition(koin.scopeRegistry.rootScope, parametersOf(config))
        // A new AtomicInteger starting at 0 is passed for each upload.
        val done = await(task("platform_diy").let { uploader.upload(bytes(it), it, AtomicInteger()) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://mirror.example/") && done.url.contains("/file/"))
        assertArrayEquals(image.readBytes(), download(done.url))
    }

    @Test
    fun typedInJsonHostStoresTheImage() {
        // A custom host as the user types it in: JSON body with the image in base64 under "image", link at "[]/url".
        val config = com.quaravex.prinevex.persistence.DiyCloudConfiguration(
            host = LocalHostServer.baseUrl + "/upload", mediaType = "application/json", imageField = "image",
            extras = "album:1", responseImg = "[]/url", alia = "local"
        )
        val uploader = DiyCloudClientDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(config))
        val done = await(task("platform_diy").let { uploader.upload(bytes(it), it, AtomicInteger()) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith(LocalHostServer.baseUrl + "/file/"))
        assertArrayEquals(image.readBytes(), download(done.url))
    }

    @Test
    fun smmsStoresTheImageAndAnswersARepeatWithTheSameLink() {
        val koin = GlobalContext.get()
        // The SM.MS view model wraps the Retrofit of an SmMsHost built from two Koin dependencies.
        val smms = UploadViewModel(SmMsHost(koin.get(), koin.get()).retrofit)
        val done = await(task("platform_smms_register").let { smms.uploadImage(bytes(it), it) })
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://sm.ms/"))
        assertArrayEquals(image.readBytes(), download(done.url))
        // SM.MS answers "image_repeated" for the same bytes; the app keeps the link cut from its message.
        val again = await(task("platform_smms_register").let { smms.uploadImage(bytes(it), it) })
        assertEquals(done.url, again.url)
        // The SM.MS list shows it; deleting by its hash removes it.
        val hash = kotlinx.coroutines.runBlocking { smms.getHistory(1) }.first!!.bodyData.single { it.url == done.url }.hash!!
        assertTrue(kotlinx.coroutines.runBlocking { smms.delete(hash) }.second.isSuccess)
        assertTrue(kotlinx.coroutines.runBlocking { smms.getHistory(1) }.first!!.bodyData.none { it.url == done.url })
    }

    private fun githubUpload(token: String): UploadTask {
        // savePath "img" and pureName "photo" with mimeType "png" give the expected repository
        // path "img/photo.png", not the temp file's random name.
        val config = GithubConfiguration(owner = "octo", repo = "pics", branch = "main", token = token, savePath = "img")
        val repository = GithubServiceFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf(config))
        val liveData = MutableLiveData<UploadTask>()
        // UploadAction serves as the thread body; it publishes into liveData, which await then
        // watches.
        thread(block = task("platform_github").let { UploadAction(AtomicInteger(), repository, liveData, bytes(it), it) })
        return await(liveData)
    }

    @Test
    fun githubStoresTheImageInTheRepository() {
        val done = githubUpload("ghp_local")
        assertTrue(done.msg, done.isSuccess)
        assertEquals(BranchShaRepository.rawUrl("octo", "pics", "main", "img/photo.png"), done.url)
        assertArrayEquals(image.readBytes(), download(done.url))
        // The link the user copies, in the default (URL) and Markdown styles.
        assertEquals(done.url, TemplateFormatter.buildLink(done.id, done.path, done.path, done.url, TemplateFormatter.findLinkStyle()))
        assertEquals("![${image.nameWithoutExtension}](${done.url})", TemplateFormatter.buildLink(done.id, done.path, done.path, done.url, LinkStyle.MARKDOWN))
    }

    @Test
    fun githubWithoutTokenShowsTheErrorAndNoLink() {
        val done = githubUpload("")
        assertEquals(false, done.isSuccess)
        // Without a token, the host's 401 message reaches the task unchanged and no URL is set.
        assertEquals("401 Requires authentication", done.msg)
        assertEquals("", done.url)
    }
}
