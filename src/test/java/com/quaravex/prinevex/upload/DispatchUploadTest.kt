/*
 * Runs picked images through MainViewModel.upload to the local host server and checks the stored
 * bytes and the formatted link. setUp starts the server, builds a MainActivity, takes its
 * MainViewModel and writes a fresh PNG into the cache directory. uploadPicked builds a task from a
 * FileProvider Uri, as the picker would. upload then observes uploadTask and pumps the main looper
 * until that task reaches state "4". The upload platform, the custom host id and the link style
 * are set in the configuration registries before each upload, because the view model reads them
 * when dispatching.
 */
package com.quaravex.prinevex.upload

import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.forgetFileProviderRoots
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.pictureSize
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import unnamed.ImageUploadFragment
import unnamed.LiveEventBusCore
import unnamed.MainViewModel
import unnamed.UriListHolder
import unnamed.UrlUploader
import unnamed.UrlUploaderProvider
import unnamed.loadHttpImage
import unnamed.UploadImageProcessor

/** A picked image goes through MainViewModel.upload → GetTaskLiveDataCoroutine for the chosen platform to the local server. */
@RunWith(RobolectricTestRunner::class)
class DispatchUploadTest {
    /**
     * A new temp PNG for each test; its pixels depend on System.nanoTime, so no two runs upload
     * the same bytes.
     */
    private lateinit var image: File
    private lateinit var activity: MainActivity
    private lateinit var viewModel: MainViewModel

    @Before
    fun setUp() {
        // The server has to be running before the activity starts, because the app's clients talk
        // to it during the tests.
        LocalHostServer.start()
        // Retrofit calls back on its own thread here (on a device: the main thread), so LiveData may be set from it.
        runArchTasksInline()
        RuntimeEnvironment.getApplication()
        forgetFileProviderRoots()
        shadowOf(Looper.getMainLooper()).idle()
        // setup() drives the activity to resumed, so observers registered with it as the lifecycle
        // owner receive updates.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        image = File.createTempFile("photo", ".png", activity.cacheDir).apply {
            val png = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
            // One pixel per column, on row x % 32 (column 40 goes to row 8), coloured from the low
            // 24 bits of the clock.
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
     * Runs the block on a new single-thread executor and blocks until it finishes; an exception in
     * the block comes back from get() wrapped in an ExecutionException.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    /**
     * Uses the OkHttpClient from the global Koin context, the app's own client, and closes the
     * response through use.
     */
    private fun download(url: String): ByteArray = background {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }

    /** Queues the picked file (a content Uri, as a picker hands it) as the upload page does (the chosen platform and quality), and waits for its end. */
    private fun uploadPicked(): Pair<UploadTask, ByteArray> {
        // The quality comes from the registry, just as on the upload page, so a test can change it
        // before picking.
        val task = UploadTask(
            id = image.name, pureName = image.nameWithoutExtension, mimeType = "png",
            uri = FileProvider.getUriForFile(activity, "com.quaravex.prinevex.fileprovider", image).toString(),
            path = image.path, quality = AppConfigurationRegistry.imageUploadQuality
        )
        // pictureSize must find a size in the processed bytes, which shows they still decode as an
        // image before being uploaded.
        return upload(task, UploadImageProcessor(activity).process(task).also { assertNotNull(pictureSize(it)) })
    }

    private fun upload(task: UploadTask, bytes: ByteArray): Pair<UploadTask, ByteArray> {
        val seen = mutableListOf<UploadTask>()
        // The observer is registered before upload is called, so no published state is missed;
        // null values are skipped.
        viewModel.uploadTask.observe(activity) { task: UploadTask? -> if (task != null) seen += task }
        viewModel.upload(task, bytes)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s, idling the main looper so posted LiveData updates get
        // delivered.
        while (seen.none { it.id == task.id && it.state == "4" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // If the deadline passes without state "4", last throws NoSuchElementException, and that
        // is how a timeout fails the test.
        return seen.last { it.id == task.id && it.state == "4" } to bytes
    }

    /** The Telegra.ph host SdkInitializer seeds at start. */
    private fun seededDiyHost() = background {
        // The DAO is polled from a worker thread for up to 10 s, until the seeded row exists;
        // first() throws if the list is still empty.
        val deadline = System.currentTimeMillis() + 10_000
        while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        DB_CLOUD.diyCloudDao().getList().first()
    }

    @Test
    fun diyHostChosenInSettingsGetsTheImageAndTheLinkComesBackInMarkdown() {
        val seeded = seededDiyHost()
        // Platform, custom host id and link style are set before the pick, because the dispatch
        // reads them at upload time.
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded.id
        AppConfigurationRegistry.linkStyle = "link_style_markdown"
        val (done, bytes) = uploadPicked()
        assertEquals("platform_diy", done.platform)
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://mirror.example/"))
        assertArrayEquals(bytes, download(done.url))
        // The Markdown alt text is the file name without its extension, the task's pureName.
        assertEquals("![${image.nameWithoutExtension}](${done.url})", viewModel.link(done))
    }

    @Test
    fun smmsChosenInSettingsGetsTheImageAndTheLinkComesBackAsUrl() {
        AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
        AppConfigurationRegistry.linkStyle = "link_style_url"
        val (done, bytes) = uploadPicked()
        assertEquals("platform_smms_register", done.platform)
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://sm.ms/"))
        assertArrayEquals(bytes, download(done.url))
        // With the URL style, the link is just the stored URL.
        assertEquals(done.url, viewModel.link(done))
    }

    @Test
    fun pastedUrlsAreSplitOnTheSeparatorAndAnImageUrlIsUploadedToTheChosenHost() {
        // An image on the web: uploaded to SM.MS first.
        AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
        // The first upload only provides a URL on the local server that serves a real image.
        val (web, _) = uploadPicked()
        assertTrue(web.msg, web.isSuccess)

        val page = ImageUploadFragment()
        // commitNow attaches the fragment synchronously, so uploadUrls runs on an attached page.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val posted = mutableListOf<List<Uri>>()
        // Collects every URI list posted on the bus while the activity is alive.
        LiveEventBusCore.instance.forClass(UriListHolder::class.java).observe(activity) { posted += it.uris }
        // One URL a line (the setting's "\n"); blank lines and repeats dropped.
        AppConfigurationRegistry.uploadUrlSpliterator = "\\n"
        // Input: the same URL twice, separated by an empty line, with a trailing newline; the
        // expected result is one list holding one Uri.
        page.uploadUrls("${web.url}\n\n${web.url}\n")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf(Uri.parse(web.url))), posted)

        // The page's queue step for a URL: the image is fetched, its bytes read and uploaded to the chosen host (DIY).
        val seeded = seededDiyHost()
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded.id
        AppConfigurationRegistry.linkStyle = "link_style_url"
        val url = posted.single().single().toString()
        // id, uri and path are all the URL, because a pasted URL has no local file.
        val task = UploadTask(id = url, pureName = "web", mimeType = "png", uri = url, path = url, quality = AppConfigurationRegistry.imageUploadQuality)
        val urlUploader = UrlUploaderProvider(page)() as UrlUploader
        // loadHttpImage runs in runBlocking on a worker thread, and it should hand back a task
        // equal to the one passed in.
        assertEquals(task, background { kotlinx.coroutines.runBlocking { urlUploader.loadHttpImage(task) } })
        // The bytes the page loaded for the URL task go through the same upload path as a picked
        // file.
        val (done, bytes) = upload(task, page.loadTaskBytes(task))
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith("https://mirror.example/"))
        assertArrayEquals(bytes, download(done.url))
        assertEquals(done.url, viewModel.link(done))
    }
}
