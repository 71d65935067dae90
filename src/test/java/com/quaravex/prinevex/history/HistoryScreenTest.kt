/*
 * Tests the upload history screen over rows written straight into DB_GLOBAL's upload history. Each
 * test first clears the table on a worker thread, records tasks through
 * MainViewModel.startSaveTaskToDB and marks each one done with changeState. It then opens
 * MainActivity and navigates to HistoryFragment. The checks cover list order, batch delete, link
 * style copying, a tap opening the gallery and the empty case. rows lays out the list to read its
 * children, and name reads a row's title by child position.
 */
package com.quaravex.prinevex.history

import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.airbnb.epoxy.EpoxyViewHolder
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.settle
import com.quaravex.prinevex.shownDialog
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HistoryFragment
import unnamed.MainViewModel

/** The upload history tab, opened through the app's NavController, over the uploads MainViewModel records (DB_GLOBAL outlives one test in this JVM, so each test clears it). */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Only runs after the database is prepared, so the first load sees the recorded uploads.
     */
    private fun open(): Pair<MainActivity, HistoryFragment> {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        MainActivity.navController(activity).navigate(R.id.historyFragment)
        settle()
        // The HistoryFragment is found among the nav host's child fragments; single throws unless
        // exactly one is attached.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager
        return activity to host.fragments.filterIsInstance<HistoryFragment>().single()
    }

    private fun rows(fragment: HistoryFragment): List<LinearLayout> {
        val list = fragment.recyclerView
        // Gives the list phone-sized bounds, so it lays out its rows.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Every child must be a LinearLayout, or the cast throws.
        return (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
    }

    /**
     * The title is the first TextView inside the row's second child, showing pureName and mimeType
     * joined by a dot, for example "owl.gif".
     */
    private fun name(row: LinearLayout) = ((row.getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString()

    @Test
    fun uploadsAreListedNewestFirstAndABatchDeleteRemovesThem() {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared before recording, so only this test's three uploads are listed.
        onWorker { DB_GLOBAL.uploadHistoryDao().deleteAll() }
        // Used only to write records, outside any activity.
        val recorder = MainViewModel()
        listOf("cat" to "png", "dog" to "jpg", "owl" to "gif").forEachIndexed { i, (name, type) ->
            val task = UploadTask(id = "t$i", uri = "content://media/$i", pureName = name, mimeType = type, platform = "platform_smms")
            // join makes the record exist before changeState updates it by uri.
            runBlocking { recorder.startSaveTaskToDB(task).join() }
            onWorker { DB_GLOBAL.uploadHistoryDao().changeState(task.uri, "1", "https://sm.ms/i/$name.$type") }
            // Spaces the records in time; the expected order below is newest first: owl, dog, cat.
            Thread.sleep(20)
        }
        val (activity, fragment) = open()
        idleUntil(activity, "rows") { rows(fragment).size == 3 }
        assertEquals(listOf("owl.gif", "dog.jpg", "cat.png"), rows(fragment).map { name(it) })

        // A long press starts the selection on that row; a second row is checked by hand (its row is bound anew once that lands).
        rows(fragment)[0].performLongClick()
        idleUntil(activity, "selected") { (rows(fragment)[0].getChildAt(0) as CheckBox).isChecked }
        // Holds the model bound at position 2 before the click, so the wait below can detect a
        // rebind.
        val unchecked = (fragment.recyclerView.findViewHolderForAdapterPosition(2) as EpoxyViewHolder).model
        (rows(fragment)[2].getChildAt(0) as CheckBox).performClick()
        // Calls rows first to lay out the list; a different model instance at position 2 means the
        // checked state was bound.
        idleUntil(activity, "checked") { rows(fragment); (fragment.recyclerView.findViewHolderForAdapterPosition(2) as EpoxyViewHolder).model !== unchecked }
        // The upload page's delete action, then the dialog's confirm button.
        ViewModelProvider(activity)[MainViewModel::class.java].state.value = 3
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The history reloads after the delete, with the rows out of the selection.
        idleUntil(activity, "reload") { rows(fragment).let { it.size == 1 && it[0].getChildAt(0).visibility == View.GONE } }

        assertEquals(listOf("dog.jpg"), rows(fragment).map { name(it) })
        // The database keeps only the unselected upload's link.
        assertEquals(listOf("https://sm.ms/i/dog.jpg"), onWorker { DB_GLOBAL.uploadHistoryDao().getUploadSuccessPage(0).map { it.url } })
    }

    @Test
    fun theCopyButtonCopiesTheLinkInTheStyleChosenFromTheList() {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        onWorker { DB_GLOBAL.uploadHistoryDao().deleteAll() }
        val task = UploadTask(id = "t9", uri = "content://media/9", pureName = "cat", mimeType = "png", platform = "platform_smms")
        // The record is written before the screen opens, so it appears on the first load.
        runBlocking { MainViewModel().startSaveTaskToDB(task).join() }
        onWorker { DB_GLOBAL.uploadHistoryDao().changeState(task.uri, "1", "https://sm.ms/i/cat.png") }
        val (activity, fragment) = open()
        idleUntil(activity, "rows") { rows(fragment).isNotEmpty() }
        rows(fragment)[0].performLongClick()
        idleUntil(activity, "selected") { (rows(fragment)[0].getChildAt(0) as CheckBox).isChecked }
        // The upload page's link style action lists the styles; Markdown is picked.
        ViewModelProvider(activity)[MainViewModel::class.java].state.value = 4
        // Position 1 in the dialog's list is Markdown.
        shownDialog<AlertDialog>(activity, "link styles").listView.performItemClick(null, 1, 1L)
        // The history reloads with links in that style, out of the selection.
        idleUntil(activity, "reload") { rows(fragment)[0].getChildAt(0).visibility == View.GONE }
        // The row's child at index 2 is the copy button.
        rows(fragment)[0].getChildAt(2).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Markdown form: the pureName is the alt text and the recorded url is the target.
        assertEquals("![cat](https://sm.ms/i/cat.png)", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aTapOnAnUploadOpensItInTheGallery() {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        onWorker { DB_GLOBAL.uploadHistoryDao().deleteAll() }
        val task = UploadTask(id = "t7", uri = "content://media/7", pureName = "dog", mimeType = "png", platform = "platform_smms")
        runBlocking { MainViewModel().startSaveTaskToDB(task).join() }
        onWorker { DB_GLOBAL.uploadHistoryDao().changeState(task.uri, "1", "https://sm.ms/i/dog.png") }
        val (activity, fragment) = open()
        idleUntil(activity, "rows") { rows(fragment).isNotEmpty() }
        // A tap outside selection mode navigates instead of selecting.
        rows(fragment)[0].performClick()
        settle()
        // The NavController's current destination must be the gallery.
        assertEquals(R.id.galleryFragment, MainActivity.navController(activity).currentDestination!!.id)
    }

    @Test
    fun anEmptyHistoryListsNothingAndStopsLoading() {
        RuntimeEnvironment.getApplication()
        // The table is empty when the screen opens.
        onWorker { DB_GLOBAL.uploadHistoryDao().deleteAll() }
        val (activity, fragment) = open()
        // Waits until the empty load has finished refreshing.
        idleUntil(activity, "load") { !fragment.refreshLayout.isRefreshing }
        // An empty answer lays out no rows.
        assertEquals(0, fragment.recyclerView.childCount)
        assertFalse(fragment.refreshLayout.isRefreshing)
    }
}
