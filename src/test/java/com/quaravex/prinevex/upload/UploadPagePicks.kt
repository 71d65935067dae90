package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.feature.uploading.UploadingFragment
import com.quaravex.prinevex.forgetFileProviderRoots
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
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
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ImageUploadFragment
import unnamed.MainViewModel
import unnamed.ShareReceiverSheetFragment
import unnamed.UploadPreConfirmDialogFragment

/** The started app's upload page for the upload tests: pick an image for a host, confirm it on the sheet, await its finished task, history row and progress line. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class UploadPagePicks {
    protected lateinit var image: File
    protected lateinit var activity: MainActivity
    protected lateinit var main: MainFragment
    protected lateinit var page: ImageUploadFragment
    protected val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]

    @Before
    fun startApp() {
        LocalHostServer.start()
        // The clients call back on their own threads here (on a device: the main thread), so LiveData may be set from them.
        runArchTasksInline()
        RuntimeEnvironment.getApplication()
        forgetFileProviderRoots()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppConfigurationRegistry.imageUploadQuality = 0
        main = navHost().childFragmentManager.primaryNavigationFragment as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        image = newImage()
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    protected fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    /** The progress dialog's lines ("✓ name platform\nlink"), while it shows over the main screen. */
    protected fun progressLines(): List<String> =
        navHost().childFragmentManager.fragments.filterIsInstance<UploadingFragment>().singleOrNull()?.view
            ?.findViewById<LinearLayout>(R.id.uploadingList)?.let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
            .orEmpty()

    /** The pre-confirm sheet's page, which a pick opens over the main screen. */
    protected fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<ShareReceiverSheetFragment>().single()
        .childFragmentManager.fragments.single() as UploadPreConfirmDialogFragment

    /** The sheet's rows: an image's name, its link once uploaded. */
    protected fun sheetLines(): List<String> = ((sheet().requireView() as ViewGroup).getChildAt(1) as ViewGroup)
        .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    protected fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    protected fun download(url: String): ByteArray = background {
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
    }

    /** A picture in the app's cache, where its FileProvider serves it from. */
    protected fun newImage(): File = File.createTempFile("photo", ".png", activity.cacheDir).apply {
        val png = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 48) png.setRGB(x, x % 32, (System.nanoTime() and 0xffffff).toInt())
        ImageIO.write(png, "png", this)
    }

    /** [file]'s Uri from the app's FileProvider, as a gallery or a file picker hands it over. */
    protected fun contentUri(file: File): Uri = FileProvider.getUriForFile(activity, "com.quaravex.prinevex.fileprovider", file)

    /** Runs the main looper (its clock too: the page starts its uploads 200 ms apart) until [condition] holds (at most 20 s). */
    protected fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row's [picker] and answers its request with the Intent that [result] makes of it, which it returns. */
    protected fun pickWith(picker: Int, result: (Intent) -> Intent): Intent {
        (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout).getChildAt(picker).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        return result(request).also { shadowOf(activity).receiveResult(request, Activity.RESULT_OK, it) }
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Picks the image on the upload page for [platform] with the row's [picker] (0 gallery, 1 camera, 2 files), handed over as
     * the system does: a content Uri of the app's FileProvider, or the photo the camera writes into the app's own Uri.
     * 上传 on the sheet; the finished task and its row of the history once MainFragment marked it.
     */
    protected fun pick(platform: String, picker: Int = 0): Pair<UploadTask, DBImage> {
        AppConfigurationRegistry.imageUploadPlatform = platform
        val finished = mutableListOf<UploadTask>()
        viewModel.uploadTask.observe(activity) { if (it?.state == "4") finished += it }
        val uri = pickWith(picker) { request ->
            Intent().setData(if (picker == 1) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
                .also { photo -> activity.contentResolver.openOutputStream(photo)!!.use { it.write(image.readBytes()) } }
            else contentUri(image))
        }.data!!
        sheet().uploadButton.performClick()
        var rows = emptyList<DBImage>()
        // The progress dialog shows the finished row: "✓" or "✗", its name.
        val name = uri.lastPathSegment!!.substringBeforeLast('.')
        val shown = { progressLines().any { it.split(" ").take(2) in listOf("✓", "✗").map { mark -> listOf(mark, name) } } }
        waitUntil {
            rows = background { DB_GLOBAL.uploadHistoryDao().getByFileUri(uri.toString()) }
            finished.isNotEmpty() && rows.singleOrNull()?.uploadState in setOf("1", "-1") && shown()
        }
        assertTrue(progressLines().toString(), shown())
        return finished.single() to rows.single()
    }

    /** The page's upload ended well: its link is in the history, on the progress dialog, and serves the picked file. */
    protected fun assertStored(done: Pair<UploadTask, DBImage>, platform: String) {
        val (task, row) = done
        assertTrue(task.msg, task.isSuccess)
        assertEquals(listOf(platform, "1", task.url), listOf(row.platform, row.uploadState, row.url))
        assertTrue(progressLines().toString(), "✓ ${task.pureName} $platform\n${row.url}" in progressLines())
        assertArrayEquals(image.readBytes(), download(row.url))
    }
}
