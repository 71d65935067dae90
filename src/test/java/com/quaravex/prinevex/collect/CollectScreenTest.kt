/*
 * Exercises the collection screens end to end over DB_GLOBAL. The flows are collecting an image
 * from the history, creating, renaming and deleting folders, deleting inside a folder, and going
 * back after opening a folder through the drawer. logIn starts the local host server, signs up a
 * user through the Koin-provided BmobUserRepository, then clears every table. start() builds a new
 * MainActivity each time, so a second call over the same database acts as a restart. page() lays
 * out the window and returns the current nav page, child() switches the ViewPager tab, and
 * listing() waits for an exact row count.
 */
package com.quaravex.prinevex.collect

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import unnamed.InputDialogFragment
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import com.quaravex.prinevex.feature.collect.dir.CollectDirFragment
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.sqlitedb.DBCollect
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.settle
import com.quaravex.prinevex.shownDialog
import com.quaravex.prinevex.texts
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BaseListFragment
import unnamed.BmobUserRepository
import unnamed.HistoryFragment
import unnamed.MainViewModel

/** The collection screens (drawer's library entry: collectContainerFragment), over DB_GLOBAL's collection. */
@RunWith(RobolectricTestRunner::class)
class CollectScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Each call builds a separate activity over the same database, which the restart test uses.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /**
     * Measures and lays out the window at 1080×1920 so lists create their rows, then returns the
     * primary navigation fragment inside R.id.container.
     */
    private fun page(activity: MainActivity): Fragment {
        activity.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Position 0 is the feed tab and position 1 the folder tab. single() throws unless exactly one
     * fragment of type T is attached.
     */
    private inline fun <reified T : Fragment> child(container: CollectContainerFragment, position: Int): T {
        container.binding.viewPager.setCurrentItem(position, false)
        page(container.requireActivity() as MainActivity)
        return container.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * The plain 1080 and 1920 carry no mode bits, so they act as UNSPECIFIED specs. Only
     * LinearLayout children count as rows.
     */
    private fun cells(fragment: BaseListFragment): List<LinearLayout> {
        val list = fragment.recyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LinearLayout>()
    }

    /**
     * Takes the first entry of texts for each row, called with a predicate that matches Buttons.
     * first() throws for a row with no entries.
     */
    private fun names(fragment: BaseListFragment) = cells(fragment).map { row -> texts(row) { it is Button }.first() }

    /** [fragment], once it lists [count] rows (the pages load and change their rows on other threads). */
    private fun <T : BaseListFragment> listing(fragment: T, count: Int): T =
        fragment.also { idleUntil(it.requireActivity(), "$count rows") { cells(it).size == count } }

    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /**
     * Pre-order walk of the whole fragment tree, so dialogs held by nested child managers are
     * included.
     */
    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Types [text] into the open input dialog and confirms it. */
    private fun enter(page: Fragment, text: String) {
        // Uses the newest InputDialogFragment anywhere in the activity's fragment tree.
        val dialog = fragments(page.requireActivity().supportFragmentManager).filterIsInstance<InputDialogFragment>().last()
        dialog.editor.setText(text)
        dialog.confirmButton.performClick()
        settle()
    }

    /**
     * The last child of rootLayout is the add button. If name is already listed, the wait passes
     * at once, even when the new folder was refused.
     */
    private fun newFolder(dirs: CollectDirFragment, name: String) {
        (dirs.rootLayout.getChildAt(dirs.rootLayout.childCount - 1) as Button).performClick()
        settle()
        enter(dirs, name)
        idleUntil(dirs.requireActivity(), "folder $name") { name in names(dirs) }
    }

    private fun logIn() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The local server is started before the sign-up, which blocks until it returns.
        runBlocking { GlobalContext.get().get<BmobUserRepository>().signUp(IHUser("collector@mail.example", "secret1", "collector@mail.example")) }
        // Tables are cleared after the sign-up, so every test starts with an empty collection.
        onWorker { DB_GLOBAL.clearAllTables() }
    }

    @Test
    fun anImageCollectedFromTheHistoryShowsInTheFeedAndInItsFolderAfterARestart() {
        logIn()
        // A pureName of "cat" with a mimeType of "png" is listed as "cat.png" in the asserts
        // below.
        val task = UploadTask(id = "t1", uri = "content://media/1", pureName = "cat", mimeType = "png", platform = "platform_smms")
        // join waits until the task is saved before its state is changed.
        runBlocking { MainViewModel().startSaveTaskToDB(task).join() }
        // The state change is stored before the activity starts, so the history lists the task
        // with its URL.
        onWorker { DB_GLOBAL.uploadHistoryDao().changeState(task.uri, "1", "https://sm.ms/i/cat.png") }
        val activity = start()
        MainActivity.navController(activity).navigate(R.id.historyFragment)
        val history = listing(page(activity) as HistoryFragment, 1)
        // The row's collect button, then the tip's "add to collection" action, which opens the collection.
        cells(history)[0].getChildAt(3).performClick()
        settle()
        history.getRootSnackBarHolder().actionView.performClick()
        val container = page(activity) as CollectContainerFragment
        assertEquals(listOf("cat.png"), names(listing(child<CollectFeedFragment>(container, 0), 1)))

        newFolder(child(container, 1), "trip")
        // Long press selects the image; the toolbar's move lists the folders.
        val feed = child<CollectFeedFragment>(container, 0)
        cells(feed)[0].performLongClick()
        idleUntil(activity, "selected") { (cells(feed)[0].getChildAt(0) as CheckBox).isChecked }
        // Item 102 is the toolbar's move action. Item 0 of the dialog is the only folder, "trip".
        container.binding.toolbar.menu.performIdentifierAction(102, 0)
        shownDialog<AlertDialog>(activity, "folders").listView.performItemClick(null, 0, 0L)
        // The image is stored in the folder (on another thread) before the restart reads it.
        idleUntil(activity, "moved") { onWorker { DB_GLOBAL.collectDao().run { getDirWithCollects(getCollectDir("trip")!!.id).flatMap { it.collects } } }.isNotEmpty() }

        val restarted = start()
        MainActivity.navController(restarted).navigate(R.id.collectContainerFragment)
        val again = page(restarted) as CollectContainerFragment
        assertEquals(listOf("cat.png"), names(listing(child<CollectFeedFragment>(again, 0), 1)))
        val dirs = listing(child<CollectDirFragment>(again, 1), 1)
        assertEquals(listOf("trip"), names(dirs))
        cells(dirs)[0].performClick()
        // Tapping the folder navigates, so page() returns the folder's own feed.
        assertEquals(listOf("cat.png"), names(listing(page(restarted) as CollectFeedFragment, 1)))
    }

    @Test
    fun aFolderIsCreatedRenamedAndDeletedFromTheFolderTab() {
        logIn()
        val activity = start()
        MainActivity.navController(activity).navigate(R.id.collectContainerFragment)
        val dirs = child<CollectDirFragment>(page(activity) as CollectContainerFragment, 1)
        newFolder(dirs, "trip")
        // The second "trip" returns from newFolder at once because the name is already listed. The
        // assert then shows only one folder exists.
        newFolder(dirs, "trip")
        assertEquals(listOf("trip"), names(dirs))

        // Long press lists the folder's actions; the second renames it.
        cells(dirs)[0].performLongClick()
        shownDialog<AlertDialog>(activity, "folder actions").listView.performItemClick(null, 1, 1L)
        settle()
        enter(dirs, "travel")
        // The folder tab lists the folders again once the new name is stored.
        idleUntil(activity, "renamed") { names(dirs) != listOf("trip") }
        assertEquals(listOf("travel"), names(dirs))
        assertEquals(listOf("travel"), onWorker { DB_GLOBAL.collectDao().getPagedCollectDir(0).map { it.name } })

        // Deleting the folder deletes the images in it too.
        onWorker { DB_GLOBAL.collectDao().run { addCollect(DBCollect("c1", "https://sm.ms/i/cat.png", "cat.png", "cat.png", "platform_smms", "", ""), getCollectDir("travel")) } }
        (cells(dirs)[0].getChildAt(1) as Button).performClick()
        assertEquals(emptyList<String>(), names(listing(dirs, 0)))
        idleUntil(activity, "folder deleted") { onWorker { DB_GLOBAL.collectDao().getCollectDirSize() } == 0 }
        assertEquals(0, onWorker { DB_GLOBAL.collectDao().getCollectDirSize() })
        // Both counts are 0: the folder and the image stored in it are gone.
        assertEquals(0, onWorker { DB_GLOBAL.collectDao().getCollectSize() })
    }

    @Test
    fun deletingInAFolderOnlyTakesTheImageOutOfThatFolder() {
        logIn()
        onWorker { DB_GLOBAL.collectDao().addCollect(DBCollect("c1", "https://sm.ms/i/cat.png", "cat.png", "cat.png", "platform_smms", "", ""), DBCollectDir.from(CollectDir(name = "trip"))) }
        val activity = start()
        MainActivity.navController(activity).navigate(R.id.collectContainerFragment)
        cells(listing(child<CollectDirFragment>(page(activity) as CollectContainerFragment, 1), 1))[0].performClick()
        val folder = listing(page(activity) as CollectFeedFragment, 1)
        (cells(folder)[0].getChildAt(3) as Button).performClick()
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(emptyList<String>(), names(listing(folder, 0)))
        // The image is still in the collection after being deleted from the folder.
        assertEquals(listOf("cat.png"), onWorker { DB_GLOBAL.collectDao().getPagedCollect(0).map { it.fileName } })
    }

    @Test
    fun backFromAFolderOpenedThroughTheDrawerShowsTheCollectionsAgain() {
        logIn()
        onWorker { DB_GLOBAL.collectDao().addCollect(DBCollect("c1", "https://sm.ms/i/cat.png", "cat.png", "cat.png", "platform_smms", "", ""), DBCollectDir.from(CollectDir(name = "trip"))) }
        val activity = start()
        // Before any navigation, the nav host's page is MainFragment.
        val main = page(activity) as MainFragment
        main.menuBtn.performClick()
        draw(activity)
        main.requireView().findViewById<View>(R.id.library_entry).performClick()
        cells(listing(child<CollectDirFragment>(page(activity) as CollectContainerFragment, 1), 1))[0].performClick()
        assertEquals(listOf("cat.png"), names(listing(page(activity) as CollectFeedFragment, 1)))

        activity.onBackPressedDispatcher.onBackPressed()
        val container = page(activity) as CollectContainerFragment
        // After back, the container shows both tabs again, checked by their titles.
        assertEquals(listOf("全部图片", "收藏夹"), texts(container.binding.tabLayout) { !it.isShown })
        assertEquals(listOf("trip"), names(listing(child<CollectDirFragment>(container, 1), 1)))
        assertEquals(listOf("cat.png"), names(listing(child<CollectFeedFragment>(container, 0), 1)))
    }
}
