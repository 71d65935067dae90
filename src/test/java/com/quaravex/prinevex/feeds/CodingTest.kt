/*
 * Exercises the Coding configure page, its web login and the repository feed against the local
 * host server. setUp starts that server, resets the event bus and builds MainActivity. nav and
 * page give the controller and the current screen, and stored reads saved configurations on
 * another thread. openNewConfiguration reaches a blank form through the multi-configuration page's
 * add view, and fill types the space, project and repository, then confirms. openFeed writes files
 * under the server's depot, stores a configuration for it, and waits until the feed shows rows or
 * a snackbar message.
 */
package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.CodingConfigureFragment
import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment
import com.quaravex.prinevex.feature.feeds.coding.FlowCodingFragment
import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment.MultiCloudFragmentArgs
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.webview.WebViewClientImpl
import com.quaravex.prinevex.feature.webview.WebViewFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.shownDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.LiveEventBusCore
import unnamed.MainViewModel
import unnamed.argsBundle

/** Coding: the configure page (host list → several configurations → new), its web login, and the repository feed. */
@RunWith(RobolectricTestRunner::class)
class CodingTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        LocalHostServer.start()
        // The bus outlives a test; the first test's login request would open the login page again.
        LiveEventBusCore.instance.reset()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Forty rounds of 100 ms looper time and 25 ms of sleep give four seconds of looper time per
     * call.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    private fun nav() = MainActivity.navController(activity)

    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun stored(): List<CodingConfiguration> = Executors.newSingleThreadExecutor().submit<List<CodingConfiguration>> { DB_CLOUD.codingDao().getList() }.get()

    /** The Coding list of the host list's several-configurations page, then its add button. */
    private fun openNewConfiguration(): CodingConfigureFragment {
        nav().navigate(R.id.multiCloudFragment, MultiCloudFragmentArgs("CodingConfiguration").argsBundle())
        settle()
        ((page() as MultiCloudFragment).contentView as ViewGroup).getChildAt(1).performClick()
        settle()
        return page() as CodingConfigureFragment
    }

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    private fun Fragment.text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    private fun CodingConfigureFragment.fill(project: String) {
        type(R.id.view_smms_configure_space, "team")
        type(R.id.view_coding_project, project)
        type(R.id.view_github_repo, "pics")
        requireView().findViewById<android.view.View>(R.id.view_smms_configure_confirm).performClick()
        settle()
    }

    @Test
    fun aConfigurationIsSavedWithTheWebLoginsCookieAndReadBack() {
        // fill never types a branch, so the master asserted after saving is the value the form
        // already held.
        openNewConfiguration().fill("album")
        // No cookie yet: nothing is stored; back on the main screen the Coding login page opens.
        assertTrue(stored().isEmpty())
        nav().popBackStack(R.id.mainFragment, false)
        settle()
        val web = page() as WebViewFragment
        // The login address is built from the space typed into the form.
        assertEquals("https://team.coding.net/login", web.arg.url)
        // The user logs in: the page reaches the user page and hands the cookie and XSRF token on.
        CookieManager.getInstance().setCookie("https://team.coding.net", "eid=s1")
        CookieManager.getInstance().setCookie("https://team.coding.net", "XSRF-TOKEN=x9")
        // onPageFinished is called directly with the user page URL, and with no web view, after
        // both cookies are set so the client can read them.
        WebViewClientImpl(web).onPageFinished(null, "https://team.coding.net/user")
        settle()

        openNewConfiguration().fill("album")
        // Stored (on another thread), then the screen closes.
        idleUntil(activity, "saved") { nav().currentDestination!!.id == R.id.multiCloudFragment }
        val saved = stored().single()
        // The stored token is the value of the XSRF-TOKEN cookie set above.
        assertEquals(listOf("team", "album", "pics", "master", "x9"), saved.run { listOf(codingUser, codingProject, codingRepository, codingBranch, codingToken) })
        assertTrue(saved.codingCookie.contains("eid=s1"))
        assertEquals(R.id.multiCloudFragment, nav().currentDestination!!.id)

        nav().navigate(R.id.codingConfigureFragment, CodingConfigureFragment.Args(saved.id).argsBundle())
        settle()
        val reopened = page()
        // Loading the stored row is asynchronous, so the test waits until the project field is no
        // longer empty.
        idleUntil(activity, "stored configuration") { reopened.text(R.id.view_coding_project).isNotEmpty() }
        assertEquals(listOf("team", "album", "pics", "master"), listOf(R.id.view_smms_configure_space, R.id.view_coding_project, R.id.view_github_repo, R.id.view_smms_branch).map { reopened.text(it) })
    }

    @Test
    fun anEmptyProjectIsRefused() {
        openNewConfiguration().fill("")
        assertEquals("请将配置输入完整！", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.codingConfigureFragment, nav().currentDestination!!.id)
        assertTrue(stored().isEmpty())
    }

    /** The depot prinevex/album/pics on the local server: two images at its root and one in a folder. */
    private val depot = File(LocalHostServer.dir, "coding/prinevex/album/pics/master")

    /** A stored configuration of that depot, signed in with [token] as the web login's XSRF token, and its feed. */
    private fun openFeed(token: String): FlowCodingFragment {
        // Each file's bytes are its own relative path, and mkdirs creates the 2024 folder for
        // c.png.
        listOf("a.png", "b.png", "2024/c.png").forEach { File(depot, it).apply { parentFile.mkdirs(); writeBytes(it.toByteArray()) } }
        // The cookie carries XSRF-TOKEN=t1, so openFeed("t1") gives a token that matches it and
        // openFeed("stale") gives one that does not.
        val config = CodingConfiguration(codingToken = token, codingCookie = "eid=s1; XSRF-TOKEN=t1", codingUser = "prinevex", codingProject = "album", codingRepository = "pics")
        Executors.newSingleThreadExecutor().submit { DB_CLOUD.codingDao().add(config) }.get()
        nav().navigate(R.id.flowCodingFragment, FlowCodingFragment.Arg(config.id).argsBundle())
        settle()
        val feed = page() as FlowCodingFragment
        val deadline = System.currentTimeMillis() + 15_000
        // Settles repeatedly for at most 15 seconds, stopping as soon as rows appear or the
        // snackbar has text.
        while (rows(feed).isEmpty() && feed.snackBarHolder.messageView.text.isEmpty() && System.currentTimeMillis() < deadline) settle()
        return feed
    }

    private fun rows(feed: FlowCodingFragment): List<android.view.View> {
        settle()
        val list = feed.recyclerView
        // Measuring and laying out by hand at 1080×1920 creates child views without a window
        // layout pass.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: android.view.View) =
        if (row is TextView) row.text.toString() else (((row as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString()

    @Test
    fun theFeedListsWhatTheDepotHoldsAndABatchDeleteRemovesTheChosenFile() {
        val feed = openFeed("t1")
        // The folder row comes before the root images.
        assertEquals(listOf("文件夹：2024", "a.png", "b.png"), rows(feed).map { text(it) })

        // Long press a.png, then the upload page's delete action and the confirm dialog's delete button.
        rows(feed)[1].performLongClick()
        idleUntil(activity, "selected") { withState(feed.viewModel) { it.items.any { i -> i.isChecked } } }
        // Posting to MainViewModel's deleteEvent triggers the feed's delete, which asks for
        // confirmation first.
        ViewModelProvider(activity)[MainViewModel::class.java].deleteEvent.value = Unit
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(activity, "delete") { rows(feed).size == 2 }
        // The file is also gone from the depot on disk, leaving the folder and b.png.
        assertEquals(listOf("2024", "b.png"), depot.list()!!.sorted())
        assertEquals(listOf("文件夹：2024", "b.png"), rows(feed).map { text(it) })
    }

    @Test
    fun aLoginWhoseXsrfTokenDoesNotMatchItsCookieListsNothing() {
        // This token does not match the cookie's XSRF-TOKEN, so the feed gets the not-logged-in
        // message instead of rows.
        val feed = openFeed("stale")
        assertEquals("用户未登录", feed.snackBarHolder.messageView.text.toString())
        assertTrue(rows(feed).isEmpty())
    }
}
