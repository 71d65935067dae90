/*
 * Tests the upload page's SM.MS and Hello tabs against files that LocalHostServer stores under
 * file/smms and file/hello. setUp starts the server, empties both directories and sets the Hello
 * credentials and the URL link style. Each test then calls open with the hosts whose tabs it
 * wants, which turns each host's registry entry on or off before building MainActivity and showing
 * the upload page. The helpers keep view work in one place: rows lays out the list and keeps the
 * image rows, names reads their names, stored lists the host's files, upload pushes a PNG through
 * MainViewModel, and list picks a tab fragment by type. The checks cover listing, deleting,
 * paging, link copying, the gallery, an empty host and the back press.
 */
package com.quaravex.prinevex.feeds

import android.content.ClipboardManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.flyco.tablayout.SlidingTabLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import com.quaravex.prinevex.shownDialog
import com.quaravex.prinevex.texts
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BaseListFragment
import unnamed.HelloImgFragment
import unnamed.ImageListFragment
import unnamed.ImageUploadFragment
import unnamed.MainViewModel
import unnamed.UploadImageProcessor

/** The upload page's SM.MS and Hello tabs list what the local host server stores for them; SM.MS deletes there. */
@RunWith(RobolectricTestRunner::class)
class WebListsTest {
    /**
     * Reassigned by each open call.
     */
    private lateinit var activity: MainActivity
    /**
     * Kept so the back-press test can call onBackPressedCompat and read lastBackTime.
     */
    private lateinit var main: MainFragment
    private lateinit var page: ImageUploadFragment

    @Before
    fun setUp() {
        LocalHostServer.start()
        runArchTasksInline()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Empties both hosts' directories, so stored() sees only files this test creates.
        listOf("smms", "hello").forEach { File(LocalHostServer.dir, "file/$it").deleteRecursively() }
        // open overwrites name; the password stays for any test that opens the Hello tab.
        HelloRegistry.name = "demo"; HelloRegistry.password = "secret"
        // The Hello test expects a bare link on the clipboard, which this style produces.
        AppConfigurationRegistry.linkStyle = "link_style_url"
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    /** Starts the app with the hosts of [tabs] configured (SM.MS's token, Hello's account: their tabs) and shows the upload page. */
    private fun open(vararg tabs: XbtcCloud) {
        // A non-empty token only when a tab with platform "platform_smms_register" is requested;
        // otherwise it is empty, and no SM.MS tab is expected.
        SmmsConfigurationRegistry.token = if (tabs.any { it.platform == "platform_smms_register" }) "smms-token" else ""
        HelloRegistry.name = if (tabs.any { it.platform == "platform_hello" }) "demo" else ""
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advances the looper clock by a second so delayed startup work runs before the fragment
        // lookups.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment as MainFragment
        // Shows the upload page, which the next line finds by tag "2".
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        // Waits until the pager has an adapter, meaning the host tabs exist.
        idleUntil(activity, "tabs") { page.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
    }

    /** The image rows the list shows (name first), laid out at a phone screen's height (the tab is short here). */
    private fun rows(list: BaseListFragment): List<View> = list.recyclerView.let { rv ->
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        (0 until rv.childCount).map { rv.getChildAt(it) }.filter { (it as? LinearLayout)?.getChildAt(0) is CheckBox }
    }

    /**
     * The first CheckBox text of each row, sorted, so comparisons do not depend on list order.
     */
    private fun names(list: BaseListFragment) = rows(list).map { texts(it) { it is CheckBox }.first() }.sorted()

    /**
     * Recursive, so files in nested directories under the host's directory count too.
     */
    private fun stored(host: String) = File(LocalHostServer.dir, "file/$host").walk().filter { it.isFile }.toList()

    /** Uploads a new PNG through the dispatch to the stored platform, as the upload page does. */
    private fun upload(platform: String) {
        // Must be set before upload runs, because the dispatch reads the stored platform.
        AppConfigurationRegistry.imageUploadPlatform = platform
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        val image = File.createTempFile("pic", ".png").apply {
            val png = BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB)
            // y = x % 16 keeps each pixel inside the 16-row image; nanoTime makes each file's
            // pixels differ.
            for (x in 0 until 24) png.setRGB(x, x % 16, (System.nanoTime() and 0xffffff).toInt())
            ImageIO.write(png, "png", this)
        }
        val task = UploadTask(id = image.name, pureName = image.nameWithoutExtension, mimeType = "png",
            uri = Uri.fromFile(image).toString(), path = image.path, quality = 0)
        val seen = mutableListOf<UploadTask>()
        viewModel.uploadTask.observe(activity) { t: UploadTask? -> if (t != null) seen += t }
        viewModel.upload(task, UploadImageProcessor(activity).process(task))
        idleUntil(activity, "upload") { seen.any { it.id == task.id && it.state == "4" } }
        assertTrue(seen.last { it.id == task.id }.isSuccess)
    }

    /**
     * single throws unless exactly one fragment of type T is attached to the page.
     */
    private inline fun <reified T : BaseListFragment> list(): T = page.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun smmsListShowsTheStoredImagesAndDeleteRemovesTheChosenOne() {
        open(XbtcCloud("smms", "SM.MS", "platform_smms_register", ""))
        repeat(2) { upload("platform_smms_register") }
        val list = list<ImageListFragment>()
        list.loadData()
        // SM.MS rows show names without extension, so they are compared with the stored names
        // minus extension.
        idleUntil(activity, "listed") { names(list) == stored("smms").map { it.nameWithoutExtension }.sorted() }
        assertEquals(2, rows(list).size)

        // A long press selects the row's image; the page's delete command asks, then deletes it on SM.MS.
        val row = rows(list)[0]
        val first = texts(row) { it is CheckBox }.first()
        row.performLongClick()
        // Requires exactly the long-pressed row's image, and nothing else, to be checked.
        idleUntil(activity, "selected") { withState(list.viewModel) { it.images.filter { i -> i.isChecked }.map { i -> i.name } == listOf(first) } }
        // Value 3 is the page's delete command, which opens the confirmation dialog.
        ViewModelProvider(activity)[MainViewModel::class.java].state.value = 3
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(activity, "deleted") { rows(list).size == 1 }
        // The remaining row must match the one file the host still stores.
        assertEquals(stored("smms").map { it.nameWithoutExtension }, names(list))
        assertFalse(first in names(list))
    }

    @Test
    fun smmsListAppendsTheOlderPageToTheNewestOne() {
        // 21 stored uploads: SM.MS pages them 20 a page, the newest on the last page, which is listed first.
        val dir = File(LocalHostServer.dir, "file/smms").apply { mkdirs() }
        // Names are 16-digit zero-padded hex of the index (index 20 gives 0000000000000014.png),
        // each with one byte of content. Modified times rise by one second per index, so index 20
        // is the newest.
        repeat(21) { File(dir, "%016x.png".format(it)).apply { writeBytes(byteArrayOf(it.toByte())); setLastModified(1_700_000_000_000L + it * 1000L) } }
        open(XbtcCloud("smms", "SM.MS", "platform_smms_register", ""))
        val list = list<ImageListFragment>()
        // Showing the rows binds the load-more row, which lists the older page.
        idleUntil(activity, "older page") { rows(list).isNotEmpty() && withState(list.viewModel) { it.page == 1 && it.request is Success } }
        // Both pages together must hold all 21 stored names.
        assertEquals(stored("smms").map { it.nameWithoutExtension }.sorted(), withState(list.viewModel) { it.images.map { i -> i.name } }.sorted())
    }

    @Test
    fun helloListShowsTheAccountsImagesCopiesALinkAndOpensTheGallery() {
        open(XbtcCloud("hello", "Hello", "platform_hello", ""))
        repeat(2) { upload("platform_hello") }
        val list = list<HelloImgFragment>()
        list.loadData()
        // Hello rows show the full stored name, extension included.
        idleUntil(activity, "listed") { names(list) == stored("hello").map { it.name }.sorted() }

        val row = rows(list)[0]
        // The long press copies the row's link; the clipboard is read straight after it.
        row.performLongClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        val file = stored("hello").single { it.name == texts(row) { it is CheckBox }.first() }
        // The expected link is a fixed prefix plus the file's path relative to the host's hello
        // directory.
        assertEquals("https://www.helloimg.com/" + file.relativeTo(File(LocalHostServer.dir, "file/hello")).path, clip)
        // A plain tap opens the gallery instead.
        row.performClick()
        idleUntil(activity, "gallery") { MainActivity.navController(activity).currentDestination?.id == R.id.galleryFragment }
    }

    @Test
    fun anEmptySmmsHostShowsAnEmptyList() {
        open(XbtcCloud("smms", "SM.MS", "platform_smms_register", ""))
        val list = list<ImageListFragment>()
        // The answer lands: the loading indicator stops and no row is listed.
        idleUntil(activity, "answer") { withState(list.viewModel) { it.request is Success } && !list.refreshLayout.isRefreshing }
        assertEquals(emptyList<View>(), rows(list))
    }

    @Test
    fun withNoHostConfiguredTheHistoryTabShowsAndBackStillReachesTheMainScreen() {
        // No hosts given, so both registry entries are emptied and only the history tab remains.
        open()
        val tabs = page.requireView().findViewById<SlidingTabLayout>(R.id.tabBar)
        assertEquals(listOf(activity.getString(R.string.info)), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        // The history tab leaves the press to the main screen, which asks for a second press to exit.
        main.onBackPressedCompat()
        // A positive lastBackTime shows the main screen recorded the first press.
        assertTrue(main.lastBackTime > 0)
    }
}
