/*
 * Drives the Gitee feed pages end to end under Robolectric, against the local host server. Unlike
 * the GitHub test, each repository is seeded by writing files straight into the server's directory
 * under gitee/owner/repo/master, and the configuration is stored with addToDBAndSp. Tests open the
 * feed through the NavController and check several things: listing (non-image files left out),
 * folder navigation, batch delete from both pages, a missing branch's message, a tap opening the
 * gallery, and a chosen link style surviving a reload into the clipboard. Because server answers
 * arrive on IO threads, every wait polls the main looper until a condition or a 15 s deadline.
 */
package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.feeds.gitee.FlowGiteeDirFragment
import com.quaravex.prinevex.feature.feeds.gitee.FlowGiteeFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.shownDialog
import com.quaravex.prinevex.texts
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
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
import unnamed.MainViewModel

/** The Gitee feed over a repository the local server holds, opened through the NavController. */
@RunWith(RobolectricTestRunner::class)
class GiteeFeedTest {
    @Before
    fun setUp() {
        // Started before the application, so feed requests made during the test reach it.
        LocalHostServer.start()
        // Creating the application runs its start-up, which clears and seeds database tables; the
        // idle runs what it posted.
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The start-up clears the Gitee table (SdkInitializer), then seeds the Telegra.ph host: store after that.
        until { Executors.newSingleThreadExecutor().submit<Boolean> { DB_CLOUD.diyCloudDao().getList().isNotEmpty() }.get() }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * About one second of idling in 25 ms steps, for results posted by background threads.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun until(done: () -> Boolean) {
        // The wait gives up after 15,000 ms without failing; the caller's assertion reports the
        // timeout.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        // Settles after the condition holds, so follow-up posts land too.
        settle()
    }

    /** A repository with cat.png, fox.png and notes.txt at its root and dog.png, owl.png in img/, stored as the app's Gitee configuration. */
    private fun repository(repo: String): GiteeConfiguration {
        // The branch folder is master, though the configuration names no branch; the listing tests
        // rely on the feed reaching it.
        val branch = File(LocalHostServer.dir, "gitee/oschina/$repo/master")
        listOf("cat.png", "fox.png", "notes.txt", "img/dog.png", "img/owl.png").forEach {
            // Each file holds its own path's bytes, not image data, so the listing cannot tell
            // images apart by content.
            File(branch, it).apply { parentFile.mkdirs(); writeBytes(it.toByteArray()) }
        }
        // isCheck is set as the page's stored configuration would have it.
        val config = GiteeConfiguration(owner = "oschina", repo = repo, token = "gitee_local", isCheck = true)
        // The write runs on a worker thread, and get() waits, so the row is stored before the page
        // opens.
        Executors.newSingleThreadExecutor().submit { DB_CLOUD.giteeDao().addToDBAndSp(listOf(config), false) }.get()
        return config
    }

    private fun open(config: GiteeConfiguration): Pair<MainActivity, FlowGiteeFragment> {
        // Each call builds a new activity; setup() takes it to resumed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Only the configuration's id is passed; the page loads the rest.
        MainActivity.navController(activity).navigate(R.id.flowGiteeFragment, bundleOf(Mavericks.KEY_ARG to FlowGiteeFragment.Arg(config.id)))
        settle()
        val fragment = page<FlowGiteeFragment>(activity)
        // Stops on rows or on a snackbar message, so error cases return too.
        until { (fragment.recyclerView.adapter?.itemCount ?: 0) > 0 || fragment.snackBarHolder.messageView.text.isNotEmpty() }
        return activity to fragment
    }

    private inline fun <reified T> page(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun rows(fragment: BaseListFragment): List<String> {
        val list = fragment.recyclerView
        // The forced measure and layout make the RecyclerView create its row views; only rows
        // within 1920 px are read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            if (row is TextView) row.text.toString() else (((row as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString()
        }
    }

    /** Whether a row's check box shows checked: the long press's selection has landed in the page's state. */
    private fun checked(fragment: BaseListFragment) = rows(fragment).isNotEmpty() &&
        (0 until fragment.recyclerView.childCount).any { ((fragment.recyclerView.getChildAt(it) as? LinearLayout)?.getChildAt(0) as? CheckBox)?.isChecked == true }

    @Test
    fun feedListsTheRepositorysImagesAndOpensAFolder() {
        val (activity, fragment) = open(repository("feed"))
        // Folders first, then the images; notes.txt is no image.
        assertEquals(listOf("文件夹：img", "cat.png", "fox.png"), rows(fragment))

        // Child 0 is the img folder row.
        fragment.recyclerView.getChildAt(0).performClick()
        settle()
        val folder = page<FlowGiteeDirFragment>(activity)
        // The folder page loads on its own, so the wait is repeated for it.
        until { (folder.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("dog.png", "owl.png"), rows(folder))
    }

    @Test
    fun batchDeleteRemovesTheCheckedFileFromTheServerAndTheList() {
        val (activity, fragment) = open(repository("batch"))
        // Child 1 is cat.png.
        fragment.recyclerView.getChildAt(1).performLongClick()
        idleUntil(activity, "selected") { checked(fragment) }
        // The upload page's delete command for this configuration's page, then the confirm dialog's delete button.
        ViewModelProvider(activity)[MainViewModel::class.java].deleteEvent.value = Unit
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two rows remain: the folder and fox.png.
        until { rows(fragment).size == 2 }
        val stored = File(LocalHostServer.dir, "gitee/oschina/batch/master")
        // Only the checked file goes; fox.png stays on the server.
        assertFalse(File(stored, "cat.png").exists())
        assertTrue(File(stored, "fox.png").exists())
        assertEquals(listOf("文件夹：img", "fox.png"), rows(fragment))
    }

    @Test
    fun aBranchTheRepositoryLacksShowsTheServersMessageAndNoRows() {
        // A copy with another branch and a new id, so it is stored as a row of its own.
        val config = repository("branches").copy(branch = "gh-pages", id = "gh-pages-config")
        // Stored with add() rather than addToDBAndSp.
        Executors.newSingleThreadExecutor().submit { DB_CLOUD.giteeDao().add(config) }.get()
        val (_, fragment) = open(config)
        assertEquals("Branch not found", fragment.snackBarHolder.messageView.text.toString())
        // No rows are shown for the missing branch.
        assertEquals(emptyList<String>(), rows(fragment))
    }

    @Test
    fun aTappedImageOpensTheGalleryOnIt() {
        val (activity, fragment) = open(repository("gallery"))
        // Tapping an image row, rather than a folder, goes to the gallery destination.
        fragment.recyclerView.getChildAt(1).performClick()
        settle()
        assertEquals(R.id.galleryFragment, MainActivity.navController(activity).currentDestination!!.id)
    }

    @Test
    fun theLinkStyleChosenForTheSelectionIsWhatCopyGivesAfterAReload() {
        val (activity, fragment) = open(repository("style"))
        fragment.recyclerView.getChildAt(1).performLongClick()
        idleUntil(activity, "selected") { checked(fragment) }
        // The upload page's link-style command, then MarkDown in its list.
        ViewModelProvider(activity)[MainViewModel::class.java].sortEvent.value = Unit
        val list = shownDialog<AlertDialog>(activity, "link styles").listView
        // The item's view comes from the list's adapter so the click is made as if on a shown row.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        settle()
        // The reload asks the server again; the rows' links are rebuilt in the chosen style.
        fragment.loadData()
        // The reloaded rows carry links in the chosen style.
        val markdown = "![cat](https://gitee.com/oschina/style/raw/master/cat.png)"
        idleUntil(activity, "reload") { rows(fragment).size == 3 && markdown in texts(fragment.recyclerView.getChildAt(1)) }
        ((fragment.recyclerView.getChildAt(1) as LinearLayout).getChildAt(2)).performClick()
        settle()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(markdown, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun folderPageDeletesTheCheckedFileUnderItsFolder() {
        val (activity, fragment) = open(repository("folder"))
        fragment.recyclerView.getChildAt(0).performClick()
        settle()
        val folder = page<FlowGiteeDirFragment>(activity)
        until { (folder.recyclerView.adapter?.itemCount ?: 0) > 0 }
        folder.recyclerView.getChildAt(0).performLongClick()
        // The folder page keeps its rows in dirViewModel's images.
        idleUntil(activity, "selected") { withState(folder.dirViewModel) { it.images.any { i -> i.isChecked } } }
        // The selection bar's delete button, then the confirm dialog's delete.
        ((folder.contentView.getChildAt(1) as LinearLayout).getChildAt(4)).performClick()
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { rows(folder).size == 1 }
        val stored = File(LocalHostServer.dir, "gitee/oschina/folder/master/img")
        assertFalse(File(stored, "dog.png").exists())
        assertTrue(File(stored, "owl.png").exists())
        // The folder page now lists only the file left on the server.
        assertEquals(listOf("owl.png"), rows(folder))
    }
}
