/*
 * Tests the share-in flow and what happens after an upload: an image shared to
 * ShareReceiverActivity, the auto-copy of the styled link, and the app's dynamic shortcuts. setUp
 * starts the local server, waits for the seeded custom host and selects it with Markdown links.
 * The upload tests make PNGs in the cache directory, share them as FileProvider Uris, and then
 * poll the upload history through historyUrl. That polling idles the main looper until the row for
 * the Uri holds a URL.
 */
package com.quaravex.prinevex.upload

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.ShareReceiverActivity
import com.quaravex.prinevex.forgetFileProviderRoots
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.pictureSize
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode
import unnamed.LiveEventBusCore
import unnamed.MainViewModel
import unnamed.ShareReceiverSheetFragment
import unnamed.UploadImageProcessor
import unnamed.UploadPreConfirmDialogFragment
import unnamed.UriListHolder

/** Images shared from another app, and the link after an upload (auto-copy). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareInTest {
    /**
     * Both are getters, so each access fetches the current application and clipboard service
     * again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() {
        LocalHostServer.start()
        // Retrofit calls back on its own thread here (on a device: the main thread), so LiveData may be set from it.
        runArchTasksInline()
        app
        forgetFileProviderRoots()
        shadowOf(Looper.getMainLooper()).idle()
        // The custom host SdkInitializer seeds, which the local server answers; links in Markdown.
        val seeded = background {
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first()
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded.id
        AppConfigurationRegistry.linkStyle = "link_style_markdown"
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    /**
     * A new single-thread executor for each call; the caller blocks on get until the block has
     * run.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    /** A picture in the sharing app's files, offered as a content Uri. */
    private fun sharedImage(name: String): Uri {
        val file = File(app.cacheDir, name)
        val png = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        // Draws one pixel per column on row x % 30, coloured from the clock, so every shared
        // picture has bytes of its own.
        for (x in 0 until 40) png.setRGB(x, x % 30, (System.nanoTime() and 0xffffff).toInt())
        ImageIO.write(png, "png", file)
        return FileProvider.getUriForFile(app, "com.quaravex.prinevex.fileprovider", file)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock forward by 100 ms on each pass, so delayed
            // main-thread work runs while the upload finishes on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        // After 20 s without the condition holding, the test fails here with "timed out".
        assertTrue("timed out", condition())
    }

    /**
     * Looks up the history row keyed by the Uri string and gives its URL only when uploadState is
     * "1"; otherwise, or when there is no row, it gives null.
     */
    private fun historyUrl(uri: Uri): String? = background { DB_GLOBAL.uploadHistoryDao().get(uri.toString())?.takeIf { it.uploadState == "1" }?.url }

    /**
     * Recursively flattens a fragment's children, depth first, so nested sheets and dialogs are
     * included.
     */
    private fun Fragment.all(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.all() }
    private inline fun <reified T : Fragment> FragmentActivity.find(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<T>().firstOrNull()

    /**
     * Builds the Markdown form that setUp's link style should produce.
     */
    private fun link(url: String, name: String) = "![$name]($url)"

    @Test
    fun aSharedImageIsConfirmedUploadedToTheChosenHostAndItsLinkIsInTheHistory() {
        AppConfigurationRegistry.imageUploadQuality = 80
        // The images of an earlier pick are still the bus's sticky event.
        LiveEventBusCore.instance.post(UriListHolder(listOf(sharedImage("earlier.png"))), true)
        shadowOf(Looper.getMainLooper()).idle()
        val image = sharedImage("shared.png")
        val intent = Intent(app, ShareReceiverActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("image/png").putExtra(Intent.EXTRA_STREAM, image)
        // The shared Uri travels in EXTRA_STREAM of an ACTION_SEND intent, as another app would
        // send it.
        val activity = Robolectric.buildActivity(ShareReceiverActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.find<ShareReceiverSheetFragment>() != null)
        val page = activity.find<UploadPreConfirmDialogFragment>()!!
        // The confirm page's tasks should hold only the shared image's Uri.
        assertEquals(listOf(image.toString()), page.presenter.tasks.value!!.map { it.uri })
        // The upload starts only after the upload button is clicked on the confirm page.
        page.uploadButton.performClick()
        waitFor { historyUrl(image) != null }
        val url = historyUrl(image)!!
        assertTrue(url, url.startsWith("https://mirror.example/"))
        // The stored file is the picture scaled per the quality setting: 40×30 at 0.6.
        val stored = background { GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() } }
        assertEquals(24 to 18, pictureSize(stored))
    }

    @Test
    fun afterAnUploadTheStyledLinkIsCopiedOnlyWhenAutoCopyIsOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        fun uploadAndWait(name: String): String {
            val image = sharedImage(name)
            // id and uri are the same Uri string, which is what historyUrl looks up; pureName is
            // the name before the first dot, so "second.png" gives "second".
            val task = UploadTask(id = image.toString(), pureName = name.substringBefore('.'), mimeType = "png", uri = image.toString(), path = name)
            viewModel.startSaveTaskToDB(task)
            viewModel.upload(task, UploadImageProcessor(activity).process(task))
            waitFor { historyUrl(image) != null }
            return historyUrl(image)!!
        }
        // The first upload runs with auto-copy off and must leave the clipboard empty; only then
        // is the setting turned on for the second upload.
        AppConfigurationRegistry.isAutoCopy = false
        uploadAndWait("first.png")
        assertNull(clipboard.primaryClip)

        AppConfigurationRegistry.isAutoCopy = true
        val url = uploadAndWait("second.png")
        // The clip has to be the Markdown link, from setUp's link style, with the name "second".
        assertEquals(link(url, "second"), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun startingTheAppPublishesItsThreeShortcuts() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shortcuts = app.getSystemService(android.content.pm.ShortcutManager::class.java).dynamicShortcuts
        // Shortcuts are compared by their short labels as a set, so the order does not matter.
        assertEquals(setOf("上传图片", "上传状态", "设置"), shortcuts.map { it.shortLabel.toString() }.toSet())
    }
}
