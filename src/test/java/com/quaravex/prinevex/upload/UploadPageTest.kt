package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.feature.uploading.UploadingFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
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
import unnamed.MainViewModel

/** The upload page of the main screen: picked and pasted images go to the chosen host and show on the progress screen. */
@RunWith(RobolectricTestRunner::class)
class UploadPageTest {
    private lateinit var activity: MainActivity
    private lateinit var page: ImageUploadFragment

    @Before
    fun setUp() {
        LocalHostServer.start()
        // Retrofit calls back on its own thread here (on a device: the main thread), so LiveData may be set from it.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) { android.os.Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = true
        })
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The seeded Telegra.ph host (custom HTTP) is the chosen one; images go as they are.
        val seeded = background {
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first()
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded.id
        AppConfigurationRegistry.imageUploadQuality = 0
        // The history database outlives a test in this JVM.
        background { DB_GLOBAL.uploadHistoryDao().clearUploading() }
        val main = current() as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
    }

    @After
    fun tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        stopKoin()
    }

    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private fun download(url: String): ByteArray = background {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }

    private fun image(): File = File.createTempFile("photo", ".png").apply {
        val png = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 40) png.setRGB(x, x % 30, (System.nanoTime() and 0xffffff).toInt())
        ImageIO.write(png, "png", this)
    }

    /** Idles the main looper until [count] uploading rows of the history are finished. */
    private fun finishedRows(count: Int): List<DBImage> {
        val deadline = System.currentTimeMillis() + 20_000
        var rows = emptyList<DBImage>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = background { DB_GLOBAL.uploadHistoryDao().getUploadingImages(0, 1000) }
            if (rows.size == count && rows.all { it.uploadState == "-3" || it.uploadState == "-4" }) break
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return rows
    }

    @Test
    fun galleryImageGoesToTheCustomHostAndItsLinkIntoTheHistory() {
        val file = image()
        val row = (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout)
        row.getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        val done = finishedRows(1).single()
        assertEquals("-3", done.uploadState)
        assertEquals("platform_diy", done.platform)
        assertTrue(done.url, done.url.startsWith("https://mirror.example/"))
        assertArrayEquals(file.readBytes(), download(done.url))
        assertTrue(current() is UploadingFragment)
    }

    @Test
    fun aPlatformWithoutUploaderRefusesThePickedImage() {
        AppConfigurationRegistry.imageUploadPlatform = "platform_gitee"
        val row = (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout)
        row.getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image())))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(0, background { DB_GLOBAL.uploadHistoryDao().getUploadingCount() })
        assertTrue(current() is MainFragment)
        val hint = (current() as MainFragment).snackBarHolder.messageView.text.toString()
        assertEquals(activity.getString(R.string.upload_platform_unsupported, "platform_gitee"), hint)
    }

    @Test
    fun pastedUrlsAreBothUploadedAndTheProgressScreenClearsThem() {
        // Two images on the web: put on SM.MS first, one after the other.
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        val web = mutableListOf<String>()
        viewModel.uploadTask.observe(activity) { if (it?.state == "4" && it.isSuccess && it.url !in web) web += it.url }
        listOf(image(), image()).forEachIndexed { index, it ->
            val task = UploadTask(id = it.name, pureName = it.nameWithoutExtension, mimeType = "png", uri = Uri.fromFile(it).toString(),
                path = it.path, quality = 0, platform = "platform_smms_register")
            viewModel.upload(task, it.readBytes())
            val deadline = System.currentTimeMillis() + 20_000
            while (web.size <= index && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        assertEquals(2, web.size)

        AppConfigurationRegistry.uploadUrlSpliterator = "\\n"
        page.uploadUrls(web.joinToString("\n"))
        val rows = finishedRows(2)
        assertEquals(listOf("-3", "-3"), rows.map { it.uploadState })
        rows.forEach { assertTrue(it.url, it.url.startsWith("https://mirror.example/")) }
        assertEquals(web.map { download(it).toList() }.toSet(), rows.map { download(it.url).toList() }.toSet())

        val progress = current() as UploadingFragment
        val list = progress.requireView().findViewById<LinearLayout>(R.id.uploadingList)
        val shown = System.currentTimeMillis() + 5_000
        while (list.childCount != rows.size && System.currentTimeMillis() < shown) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(rows.map { it.url }.toSet(), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.lines().last() }.toSet())
        progress.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0)
        finishedRows(0)
        assertEquals(0, background { DB_GLOBAL.uploadHistoryDao().getUploadingCount() })
        val deadline = System.currentTimeMillis() + 5_000
        while (list.childCount != 1 && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(activity.getString(R.string.uploading_empty), (list.getChildAt(0) as TextView).text)
    }
}
