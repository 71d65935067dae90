/*
 * Runs Robolectric UI tests against MainActivity, with LocalHostServer answering the Lsky calls
 * and storing their files. setUp starts the server and configures a Qiniu bucket and the Lsky host
 * at the server's port, so the upload page builds those tabs. It then builds the activity,
 * switches MainFragment to the upload page and waits for the tab pager's adapter. Tests either
 * read the tab bar, or sign in through MainViewModel, upload PNGs, reload the LskyFlowRootFragment
 * and drive its selection and delete dialog. Each result is checked twice: in the feed's MvRx
 * state and among the files under the server's file/lsky directory.
 */
package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.withState
import com.flyco.tablayout.SlidingTabLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.drawFrame
import com.quaravex.prinevex.feature.feeds.lsky.LskyFlowRootFragment
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import com.quaravex.prinevex.settle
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
import org.robolectric.shadows.ShadowDialog
import unnamed.HistoryFragment
import unnamed.ImageUploadFragment
import unnamed.MainViewModel
import unnamed.UploadImageProcessor

/** The upload page's host tabs, and the Lsky feed in its tab listing and deleting what the local host server stores. */
@RunWith(RobolectricTestRunner::class)
class WebFeedsTest {
    /**
     * Built fresh in setUp for every test; the tests also observe LiveData and look up the
     * activity-scoped MainViewModel through it.
     */
    private lateinit var activity: MainActivity
    /**
     * The upload page that MainFragment holds under tag "2"; its child fragment manager holds the
     * per-host tab fragments.
     */
    private lateinit var page: ImageUploadFragment

    @Before
    fun setUp() {
        LocalHostServer.start()
        // Paired with resetArchTasks in tearDown, so the inline mode stays in effect only for this
        // test.
        runArchTasksInline()
        // Creates the application before the main looper is drained and before the activity is
        // built.
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The hosts configured, so the upload page has their tabs: a Qiniu bucket and Lsky, then the history.
        QiniuConfigurationRegistry.bucket = "pics"
        // Host and port only, with no scheme; signInToLsky sets isHttps separately.
        LskyRegistry.host = "127.0.0.1:${LocalHostServer.port}"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advances the paused main looper by one second, so posts delayed during startup run
        // before fragments are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Both casts and the !! throw if the container or its primary navigation fragment is not
        // what the test expects.
        val main = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment as MainFragment
        // Shows the page in the content container; the next line finds it by the matching tag "2".
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        // A non-null adapter means the page's view exists and its host tabs have been built.
        idleUntil(activity, "tabs") { page.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
    }

    @After
    fun tearDown() {
        resetArchTasks()
        // Stops the Koin context after each test, so the next test's activity starts without this
        // one's definitions.
        stopKoin()
    }

    @Test
    fun uploadPageShowsOneTabPerConfiguredHost() {
        val tabs = page.requireView().findViewById<SlidingTabLayout>(R.id.tabBar)
        // Expects the two host titles in setup order, then the history title from R.string.info,
        // as the third and last tab.
        assertEquals(listOf("七牛云", "兰空图床", activity.getString(R.string.info)), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val pager = page.requireView().findViewById<ViewPager>(R.id.viewPager)
        tabs.currentTab = 2
        idleUntil(activity, "history tab") { page.childFragmentManager.fragments.any { it is HistoryFragment } }
        // The Qiniu tab is an OSSFlowRootFragment whose arg has ossPlatform and id both
        // "platform_qiniu".
        assertTrue(page.childFragmentManager.fragments.any { it is OSSFlowRootFragment && it.arg.ossPlatform == "platform_qiniu" && it.arg.id == "platform_qiniu" })
        assertEquals(2, pager.currentItem)
    }

    /** Uploads a new PNG through the dispatch to Lsky, as the upload page does. */
    private fun upload(viewModel: MainViewModel, name: String): UploadTask {
        // A fresh temp file on each call, so task ids (the file name) never collide within a test.
        val image = File.createTempFile(name, ".png").apply {
            val png = BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB)
            // Writes one pixel per column with y = x % 16 to stay inside the 16-row image (x = 20
            // gives y = 4); colours come from System.nanoTime, so the pixel data differs between
            // calls.
            for (x in 0 until 24) png.setRGB(x, x % 16, (System.nanoTime() and 0xffffff).toInt())
            ImageIO.write(png, "png", this)
        }
        val task = UploadTask(id = image.name, pureName = image.nameWithoutExtension, mimeType = "png",
            uri = Uri.fromFile(image).toString(), path = image.path, quality = 0)
        val seen = mutableListOf<UploadTask>()
        // Collects every non-null emission in order; the observer is bound to the activity's
        // lifecycle.
        viewModel.uploadTask.observe(activity) { t: UploadTask? -> if (t != null) seen += t }
        viewModel.upload(task, UploadImageProcessor(activity).process(task))
        // Ends once this task id has emitted state "4"; idleUntil keeps the looper running while
        // it waits.
        idleUntil(activity, "upload of $name") { seen.any { it.id == task.id && it.state == "4" } }
        // Takes this task's last emission, fails with its msg unless isSuccess, and returns it so
        // the caller can read url.
        return seen.last { it.id == task.id }.also { assertTrue(it.msg, it.isSuccess) }
    }

    // Lsky on the local host as the uploading target, signed in with the given API version.
    private fun signInToLsky(version: String): MainViewModel {
        LskyRegistry.apply { host = "127.0.0.1:${LocalHostServer.port}"; isHttps = false; email = "demo@example.com"; pwd = "secret"; this.version = version; token = "" }
        // Makes the upload dispatch go to Lsky for this test's uploads.
        AppConfigurationRegistry.imageUploadPlatform = "platform_lsky"
        // Activity-scoped, so it is the same MainViewModel instance the page reaches through the
        // activity.
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        viewModel.refreshByStrategy()
        idleUntil(activity, "token") { LskyRegistry.token.isNotEmpty() }
        return viewModel
    }

    @Test
    fun lskyFeedListsTheStoredImagesAndBatchDeleteRemovesTheChosenOne() {
        // Clears the host's Lsky files before signing in, so the directory ends up holding only
        // this test's two uploads.
        val stored = File(LocalHostServer.dir, "file/lsky").apply { deleteRecursively() }
        val viewModel = signInToLsky("v1")
        val urls = listOf(upload(viewModel, "first").url, upload(viewModel, "second").url)

        // The Lsky tab (the second) reloads on a pull.
        val feed = page.childFragmentManager.fragments.filterIsInstance<LskyFlowRootFragment>().single()
        feed.loadData()
        // The rows the page lists (the tab is short: the list, of which the first rows are laid out).
        fun rows(): List<String> {
            // Waits for the feed's request to complete before the rows are read.
            idleUntil(activity, "feed answer") { withState(feed.viewModel) { it.request.complete } }
            // Three rounds of looper idle and drawn frame, so the list lays out rows for the new
            // state.
            repeat(3) { shadowOf(Looper.getMainLooper()).idle(); drawFrame(activity) }
            return withState(feed.viewModel) { it.images.map { i -> i.name } }
        }
        // The listed names must equal the stored file names, extension included, regardless of
        // order.
        assertEquals(stored.walk().filter { it.isFile }.map { it.name }.sorted().toList(), rows().sorted())

        // A long press selects the first row's image; the page's delete command asks, then deletes it on the host.
        idleUntil(activity, "rows") { feed.recyclerView.childCount > 0 }
        val row = feed.recyclerView.getChildAt(0)
        val first = texts(row) { it is CheckBox }.first()
        row.performLongClick()
        idleUntil(activity, "selected") { withState(feed.viewModel) { it.images.any { i -> i.isChecked } } }
        // Value 3 on the shared state is the page's delete command, which shows a confirmation
        // dialog.
        viewModel.state.value = 3
        idleUntil(activity, "delete dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reaching one image means the delete landed and the state dropped the chosen row.
        idleUntil(activity, "delete") { withState(feed.viewModel) { it.images.size == 1 } }
        assertFalse(stored.walk().any { it.name == first })
        // The upload whose URL ends in something other than the deleted name; for example "b.png"
        // is kept when "a.png" is deleted. single throws unless exactly one name differs.
        val kept = urls.map { it.substringAfterLast('/') }.single { it != first }
        assertEquals(listOf(kept), rows())
        // The host's directory must hold only that file afterwards.
        assertEquals(listOf(kept), stored.walk().filter { it.isFile }.map { it.name }.toList())
    }

    @Test
    fun lskyBatchDeleteTheHostRefusesKeepsTheImageInTheList() {
        val stored = File(LocalHostServer.dir, "file/lsky").apply { deleteRecursively() }
        val viewModel = signInToLsky("v2")
        upload(viewModel, "only")
        val feed = page.childFragmentManager.fragments.filterIsInstance<LskyFlowRootFragment>().single()
        feed.loadData()
        // Requires a laid-out row and exactly one image in state, so the long press hits the one
        // upload.
        idleUntil(activity, "row") { feed.recyclerView.childCount > 0 && withState(feed.viewModel) { it.images.size == 1 } }
        feed.recyclerView.getChildAt(0).performLongClick()
        idleUntil(activity, "selected") { withState(feed.viewModel) { it.images.any { i -> i.isChecked } } }
        // The host no longer has the file, so it refuses the delete (v2 answers 404): the image stays listed.
        stored.deleteRecursively()
        viewModel.state.value = 3
        idleUntil(activity, "delete dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Nothing is expected to change, so the test settles a fixed number of rounds instead of
        // waiting for a condition.
        repeat(5) { settle() }
        // The refused delete leaves the single image in the feed's state.
        assertEquals(1, withState(feed.viewModel) { it.images.size })
    }
}
