/*
 * Tests the folder sheet that the feed's selection opens through toolbar item 105. start() clears
 * DB_GLOBAL on a worker and seeds one image, "cat.png", and one folder whose id comes from "trip"
 * but whose name is "travel". It can add folders f1 to fN, then launches MainActivity and
 * navigates to collectContainerFragment. openSheet long-presses the first feed row, waits for its
 * checkbox, triggers item 105 and returns the sheet from the feed's child manager. The tests cover
 * adding to a tapped folder, paging past ten folders, dismissing through the overlay, and refusing
 * a new folder named "trip".
 */
package com.quaravex.prinevex.collect

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import com.quaravex.prinevex.feature.collect.dir.CollectDirFragment
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.sqlitedb.DBCollect
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.settle
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BaseListFragment
import unnamed.CollectDirSheet
import unnamed.InputDialogFragment

/** The feed selection's "添加到收藏夹": the folder sheet (CollectDirSheet over CollectDirFragment in add-to-dir mode). */
@RunWith(RobolectricTestRunner::class)
class CollectDirSheetTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Lays out the whole window at 1080×1920 so lists create their rows, then returns the primary
     * navigation fragment of the fragment in R.id.container.
     */
    private fun page(activity: MainActivity): Fragment {
        activity.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The plain 1080 and 1920 carry no mode bits, so they act as UNSPECIFIED specs with those
     * sizes. Only LinearLayout children are returned; rows of other view types are not counted.
     */
    private fun cells(fragment: BaseListFragment): List<LinearLayout> {
        val list = fragment.recyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LinearLayout>()
    }

    /** The first text of a row (a folder's or an image's name). */
    private fun text(view: View): String? = when (view) {
        is Button -> null
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
        else -> null
    }

    /**
     * File names of every collect stored in the folder whose id was generated from "trip", run
     * through onWorker.
     */
    private fun inTravel() = onWorker { DB_GLOBAL.collectDao().getDirWithCollects(DBCollectDir.generateId("trip")).flatMap { it.collects }.map { it.fileName } }

    /** The collection screen over the image "cat.png" and the folder "travel" (renamed from "trip", so its id is trip's). */
    private fun start(moreFolders: Int = 0): CollectContainerFragment {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        onWorker {
            DB_GLOBAL.clearAllTables()
            DB_GLOBAL.collectDao().addCollect(DBCollect("c1", "https://sm.ms/i/cat.png", "cat.png", "cat.png", "platform_smms", "", ""))
            // The id comes from "trip" while the name is "travel", so lookups by id and by name
            // point at the same folder under different strings.
            DB_GLOBAL.collectDao().addCollectDir(DBCollectDir(DBCollectDir.generateId("trip"), "travel"))
            (1..moreFolders).forEach { DB_GLOBAL.collectDao().addCollectDir(DBCollectDir(DBCollectDir.generateId("f$it"), "f$it")) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        MainActivity.navController(activity).navigate(R.id.collectContainerFragment)
        return page(activity) as CollectContainerFragment
    }

    /** The sheet opened on the selected image, with [moreFolders] more folders after "travel". */
    private fun openSheet(moreFolders: Int = 0): Triple<CollectContainerFragment, CollectFeedFragment, CollectDirSheet> {
        val container = start(moreFolders)
        val feed = container.childFragmentManager.fragments.filterIsInstance<CollectFeedFragment>().single()
        idleUntil(container.requireActivity(), "rows") { cells(feed).isNotEmpty() }
        // The long press starts selection mode. The next wait checks that the row's first child, a
        // CheckBox, is checked.
        cells(feed)[0].performLongClick()
        idleUntil(container.requireActivity(), "selected") { (cells(feed)[0].getChildAt(0) as CheckBox).isChecked }
        // Item 105 opens the sheet. It disappears from the menu once the selection ends, which
        // later asserts check with findItem.
        container.binding.toolbar.menu.performIdentifierAction(105, 0)
        settle()
        // The sheet lives in the feed's child fragment manager, and single() requires exactly one.
        return Triple(container, feed, feed.childFragmentManager.fragments.filterIsInstance<CollectDirSheet>().single())
    }

    @Test
    fun aSelectedImageIsAddedToTheFolderTappedInTheSheet() {
        val (container, feed, sheet) = openSheet()
        val dirs = sheet.childFragmentManager.fragments.filterIsInstance<CollectDirFragment>().single()
        idleUntil(container.requireActivity(), "folders") { cells(dirs).isNotEmpty() }
        // single throws unless exactly one row's first text is "travel".
        cells(dirs).single { text(it) == "travel" }.performClick()
        // The image is stored in the folder (on another thread), then the sheet closes.
        idleUntil(container.requireActivity(), "added") { feed.childFragmentManager.fragments.none { it is CollectDirSheet } }

        assertEquals(listOf("cat.png"), inTravel())
        // The folder count stays 1, so adding to a folder does not create another one.
        assertEquals(1, onWorker { DB_GLOBAL.collectDao().getCollectDirSize() })
        // The sheet is closed and the selection ended.
        assertEquals(emptyList<Fragment>(), feed.childFragmentManager.fragments.filterIsInstance<CollectDirSheet>())
        assertNull(container.binding.toolbar.menu.findItem(105))
        // The folder tab's folder shows it.
        container.binding.viewPager.setCurrentItem(1, false)
        page(container.requireActivity() as MainActivity)
        val tab = container.childFragmentManager.fragments.filterIsInstance<CollectDirFragment>().single()
        idleUntil(container.requireActivity(), "folders") { cells(tab).isNotEmpty() }
        cells(tab)[0].performClick()
        // Tapping a folder navigates, so page() now returns the folder's feed instead of the
        // container.
        val folder = page(container.requireActivity() as MainActivity) as CollectFeedFragment
        idleUntil(container.requireActivity(), "folder rows") { cells(folder).isNotEmpty() }
        assertEquals("cat.png", text(cells(folder)[0]))
    }

    @Test
    fun aFolderPastTheFirstPageOfTenIsListedInTheSheet() {
        // "travel" plus f1 to f10 makes 11 folders. With ten to a page, the eleventh is listed
        // only after the next page loads.
        val (container, _, sheet) = openSheet(moreFolders = 10)
        val dirs = sheet.childFragmentManager.fragments.filterIsInstance<CollectDirFragment>().single()
        // The loading row asks for the next page once it is shown.
        idleUntil(container.requireActivity(), "eleven folders") { cells(dirs).size == 11 }
    }

    @Test
    fun tappingTheOverlayClosesTheSheetAndEndsTheSelectionWithoutAdding() {
        val (container, feed, sheet) = openSheet()
        // A click on the sheet's containerView stands for a tap on the overlay.
        sheet.containerView.performClick()
        settle()

        assertEquals(emptyList<Fragment>(), feed.childFragmentManager.fragments.filterIsInstance<CollectDirSheet>())
        assertNull(container.binding.toolbar.menu.findItem(105))
        assertEquals(emptyList<String>(), inTravel())
    }

    @Test
    fun aNewFolderWithARenamedFoldersFirstNameIsRefused() {
        val container = start()
        container.binding.viewPager.setCurrentItem(1, false)
        page(container.requireActivity() as MainActivity)
        val dirs = container.childFragmentManager.fragments.filterIsInstance<CollectDirFragment>().single()
        (dirs.rootLayout.getChildAt(dirs.rootLayout.childCount - 1) as Button).performClick()
        settle()
        val input = dirs.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        // "trip" is the string the existing folder's id was generated from.
        input.editor.setText("trip")
        input.confirmButton.performClick()
        settle()

        // Only "travel" is on the first page of folders, so no folder named "trip" was added.
        assertEquals(listOf("travel"), onWorker { DB_GLOBAL.collectDao().getPagedCollectDir(0).map { it.name } })
    }
}
