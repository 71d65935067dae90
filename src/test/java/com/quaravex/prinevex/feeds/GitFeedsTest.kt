/*
 * Drives the GitHub feed pages end to end under Robolectric, against the local host server. Each
 * test builds a repository by running the app's own upload path three times: the image processor,
 * then the service factory, then the upload action. It then stores the configuration in the cloud
 * database and navigates a fresh MainActivity to the feed fragment with that configuration's id.
 * Server calls finish on background threads, so the helpers poll the main looper against a
 * deadline rather than idling it once. Rows are read only after a forced measure and layout, and
 * the checks compare row texts and the files left in the server's directory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.feeds.github.FlowGithubDirFragment
import com.quaravex.prinevex.feature.feeds.github.FlowGithubFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.shownDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BaseListFragment
import unnamed.GithubServiceFactory
import unnamed.MainViewModel
import unnamed.UploadAction
import unnamed.UploadImageProcessor

/** The GitHub feed over a repository the app's GitHub uploader filled on the local server, opened through the NavController. */
@RunWith(RobolectricTestRunner::class)
class GitFeedsTest {
    @Before
    fun setUp() {
        // Started before the application is touched, so the uploads and feed loads made during the
        // test have a server to reach.
        LocalHostServer.start()
        // Asking for the application makes Robolectric create it; the idle that follows runs the
        // start-up work it posted to the main looper.
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Stops the global Koin context after each test, so no context outlives it.
        stopKoin()
    }

    /**
     * Forty rounds of idling and a 25 ms sleep, about one second, so results that background
     * threads post during that time get run on the main looper.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /** Idles the main looper until [done] holds (the calls to the local server run on IO threads), at most 15 s. */
    private fun until(done: () -> Boolean) {
        // The deadline is 15,000 ms from now; at 25 ms per pass that is at most about 600 passes.
        val deadline = System.currentTimeMillis() + 15_000
        // The condition is checked before each pass, so a condition that already holds costs no
        // wait. On timeout nothing fails here; the assertion that follows reports it.
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        // Settles even after success, so work posted right after the condition turned true (such
        // as a rebind) also lands.
        settle()
    }

    /**
     * A page with no adapter yet counts as zero rows, not as an error.
     */
    private fun loaded(fragment: BaseListFragment) = (fragment.recyclerView.adapter?.itemCount ?: 0) > 0

    /** Uploads a PNG named [name] under [dir] with the app's GitHub uploader, as the dispatch runs it. */
    private fun upload(config: GithubConfiguration, name: String, dir: String) {
        val file = File.createTempFile(name, ".png").apply {
            // An 8 by 8 image with pixel (1, 1) set from the name's hash, so each of the three
            // uploads has its own bytes.
            ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, name.hashCode()) }, "png", this)
        }
        // An empty savePath puts the file at the repository root; "img" puts it in that folder.
        val task = UploadTask(id = name, pureName = name, mimeType = "png", uri = Uri.fromFile(file).toString(), path = file.path,
            platform = "platform_github", quality = 0, savePath = dir)
        // The processor turns the task into the bytes the upload action sends.
        val bytes = UploadImageProcessor(RuntimeEnvironment.getApplication()).process(task)
        // Built from Koin's root scope, so it needs the context the application started; the
        // configuration is passed as its parameters.
        val repository = GithubServiceFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf(config))
        val done = MutableLiveData<UploadTask>()
        // UploadAction is used as the thread's block. join() waits for it, so the three uploads
        // run one after another and none overlaps the next.
        kotlin.concurrent.thread(block = UploadAction(AtomicInteger(), repository, done, bytes, task)).join()
        // Runs anything the action posted to the main looper, so done holds the task's final value
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The task's msg becomes the failure message when the upload did not succeed.
        assertTrue(done.value!!.msg, done.value!!.isSuccess)
    }

    /** A repository with cat.png at its root and dog.png, owl.png in img/, stored as the app's GitHub configuration. */
    private fun repository(repo: String): GithubConfiguration {
        val config = GithubConfiguration(owner = "octo", repo = repo, branch = "main", token = "ghp_local")
        upload(config, "cat", "")
        upload(config, "dog", "img")
        upload(config, "owl", "img")
        // The insert runs on a worker thread, and get() blocks until it is done, so the row exists
        // before the page looks it up by id.
        Executors.newSingleThreadExecutor().submit { DB_CLOUD.githubDao().addGithub(config) }.get()
        return config
    }

    private fun open(config: GithubConfiguration): Pair<MainActivity, FlowGithubFragment> {
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One second of looper time lets delayed start-up work run before navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The argument carries only the configuration id; the page reads the rest from the stored
        // row.
        MainActivity.navController(activity).navigate(R.id.flowGithubFragment, bundleOf(Mavericks.KEY_ARG to FlowGithubFragment.Arg(config.id)))
        settle()
        val fragment = page<FlowGithubFragment>(activity)
        // Returns once either rows or a snackbar message appear, so the missing-branch test gets
        // its page too.
        until { loaded(fragment) || fragment.snackBarHolder.messageView.text.isNotEmpty() }
        return activity to fragment
    }

    /**
     * Looks in the fragments hosted by the container's fragment. single() throws when none or
     * several of type T are there.
     */
    private inline fun <reified T> page(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun rows(fragment: BaseListFragment): List<android.view.View> {
        val list = fragment.recyclerView
        // The raw numbers go in as measure specs, and layout into 1080 by 1920 makes the
        // RecyclerView create its row views now instead of waiting for a frame.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Only rows laid out inside the 1920 px height are returned, not every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Folder rows are plain TextViews. Image rows are LinearLayouts whose second child is a
     * LinearLayout whose first child holds the name.
     */
    private fun text(row: android.view.View) =
        if (row is TextView) row.text.toString() else (((row as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString()

    @Test
    fun feedListsTheRepositoryAndOpensAFolder() {
        val (activity, fragment) = open(repository("feed"))
        // Folders first, then the images, as the branch's tree holds them.
        assertEquals(listOf("文件夹：img", "cat.png"), rows(fragment).map { text(it) })

        // Row 0 is the img folder; tapping it navigates to the folder page.
        rows(fragment)[0].performClick()
        settle()
        val folder = page<FlowGithubDirFragment>(activity)
        until { loaded(folder) }
        assertEquals(listOf("dog.png", "owl.png"), rows(folder).map { text(it) })
    }

    @Test
    fun batchDeleteRemovesTheCheckedFilesFromTheServerAndTheList() {
        val config = repository("batch")
        val (activity, fragment) = open(config)
        // Row 1 is cat.png; a long press starts the selection with it checked.
        rows(fragment)[1].performLongClick()
        idleUntil(activity, "selected") { withState(fragment.viewModel) { it.list.any { i -> i.isChecked } } }
        // The upload page's delete action, then the confirm dialog's delete button.
        ViewModelProvider(activity)[MainViewModel::class.java].state.value = 3
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the folder row should remain once cat.png is gone.
        until { rows(fragment).size == 1 }
        // The server keeps files under github/owner/repo/branch in its directory.
        val stored = File(LocalHostServer.dir, "github/octo/batch/main")
        assertFalse(File(stored, "cat.png").exists())
        // The file in img/ must survive the root page's delete.
        assertTrue(File(stored, "img/dog.png").exists())
        assertEquals(listOf("文件夹：img"), rows(fragment).map { text(it) })
    }

    @Test
    fun aBranchTheRepositoryLacksShowsTheServersMessageAndNoRows() {
        val stored = repository("branches")
        // A new id keeps this configuration a separate row next to the main-branch one.
        val config = stored.copy(branch = "gh-pages", id = "gh-pages-config")
        Executors.newSingleThreadExecutor().submit { DB_CLOUD.githubDao().addGithub(config) }.get()
        val (_, fragment) = open(config)
        // The page shows the server's error text unchanged.
        assertEquals("Branch not found", fragment.snackBarHolder.messageView.text.toString())
        assertEquals(emptyList<String>(), rows(fragment).map { text(it) })
    }

    @Test
    fun folderPageDeletesTheCheckedFileUnderItsFolder() {
        val (activity, fragment) = open(repository("folder"))
        rows(fragment)[0].performClick()
        settle()
        val folder = page<FlowGithubDirFragment>(activity)
        until { loaded(folder) }
        // Row 0 of the folder page is dog.png.
        rows(folder)[0].performLongClick()
        idleUntil(activity, "selected") { withState(folder.viewModel) { it.list.any { i -> i.isChecked } } }
        // The selection bar's delete button (after collect, copy, the space and save), then the confirm dialog's delete.
        ((folder.contentView.getChildAt(1) as LinearLayout).getChildAt(4)).performClick()
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until only owl.png is left on the folder page.
        until { rows(folder).size == 1 }
        val stored = File(LocalHostServer.dir, "github/octo/folder/main/img")
        assertFalse(File(stored, "dog.png").exists())
        assertTrue(File(stored, "owl.png").exists())
        assertEquals(listOf("owl.png"), rows(folder).map { text(it) })
    }

    @Test
    fun copyPutsTheImagesRawLinkOnTheClipboard() {
        val (activity, fragment) = open(repository("copy"))
        ((rows(fragment)[1] as LinearLayout).getChildAt(2)).performClick()
        settle()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The link is built from owner, repo, branch and the file's path.
        assertEquals("https://raw.githubusercontent.com/octo/copy/main/cat.png", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
