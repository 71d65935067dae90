/*
 * Checks that the upload page's toolbar turns into the selection bar while the history tab is
 * selecting, and that its delete removes the checked upload. The test seeds two successful uploads
 * in the history table through MainViewModel and the history DAO. It clears the stored tabs so the
 * history is the only tab, then finds the upload page under tag "2" inside MainFragment. A long
 * press on a row switches the visible menu items to four selection actions. Delete with
 * confirmation then leaves one row and one stored URL, and the rows and menu return to their idle
 * form.
 */
package com.quaravex.prinevex.feeds

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.shownDialog
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HistoryFragment
import unnamed.ImageUploadFragment
import unnamed.MainViewModel

/** The upload page's toolbar holds the selection actions while the visible tab's feed is selecting. */
@RunWith(RobolectricTestRunner::class)
class SelectionBarTest {
    @After
    fun tearDown() {
        // Stops the global Koin context after the test, so it does not outlive it.
        stopKoin()
    }

    private fun rows(fragment: HistoryFragment): List<LinearLayout> = fragment.recyclerView.let { list ->
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
    }

    private fun name(row: LinearLayout) = ((row.getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString()

    @Test
    fun aLongPressInTheHistoryTabShowsTheBarWhoseDeleteRemovesTheCheckedUpload() {
        // Creating the application runs its start-up; the idle runs what it posted.
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Empties the history so the two rows seeded below are the only ones.
        onWorker { DB_GLOBAL.uploadHistoryDao().deleteAll() }
        listOf("cat", "dog").forEachIndexed { i, name ->
            val task = UploadTask(id = "t$i", uri = "content://media/$i", pureName = name, mimeType = "png", platform = "platform_smms")
            // runBlocking waits for the save's job, so the row exists before its state is changed.
            runBlocking { MainViewModel().startSaveTaskToDB(task).join() }
            // Marks the task's row with state "1" and its URL, so it counts as a successful upload
            // in the page read later.
            onWorker { DB_GLOBAL.uploadHistoryDao().changeState(task.uri, "1", "https://sm.ms/i/$name.png") }
            Thread.sleep(20)
        }
        // No tabs stored: the upload page's only tab is the history.
        AppConfigurationRegistry.addedTabsJson = ""
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The navigation host's primary fragment is expected to be MainFragment; the cast fails
        // otherwise.
        val main = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment as MainFragment
        val page = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        // The history tab is created by the pager after the page starts, so its arrival is polled.
        idleUntil(activity, "history tab") { page.childFragmentManager.fragments.any { it is HistoryFragment } }
        assertTrue(page.requireView().findViewById<ViewPager>(R.id.viewPager).adapter != null)
        val history = page.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val menu = page.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        // Before any selection, item 1 is the only visible toolbar item.
        assertEquals(listOf(1), (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId })

        idleUntil(activity, "history rows") { rows(history).size == 2 }
        // The history lists the later upload first, so row 0 is dog, as the remaining cat row
        // shows.
        rows(history)[0].performLongClick()
        idleUntil(activity, "selected") { (rows(history)[0].getChildAt(0) as CheckBox).isChecked }
        val visible = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
        // Exactly four items, in this order; the second is delete.
        assertEquals(listOf("全选", "删除", "链接格式", "取消"), visible.map { it.title.toString() })
        // Triggers the delete item as a tap on the menu would.
        menu.performIdentifierAction(visible[1].itemId, 0)
        shownDialog<AlertDialog>(activity, "delete dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The history reloads after the delete, with the rows out of the selection.
        idleUntil(activity, "reload") { rows(history).let { it.size == 1 && it[0].getChildAt(0).visibility == View.GONE } }

        assertEquals(listOf("cat.png"), rows(history).map { name(it) })
        // Page 0 of the successful uploads holds only cat's URL once dog's row is deleted.
        assertEquals(listOf("https://sm.ms/i/cat.png"), onWorker { DB_GLOBAL.uploadHistoryDao().getUploadSuccessPage(0).map { it.url } })
        // The selection ended: the rows lose their check boxes and the toolbar is back to its add item.
        assertEquals(View.GONE, rows(history)[0].getChildAt(0).visibility)
        // The menu's visible items are back to the single add item.
        assertEquals(listOf(1), (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId })
    }
}
