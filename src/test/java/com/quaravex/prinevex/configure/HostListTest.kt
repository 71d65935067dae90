/*
 * Walks MainActivity's settings screens as a user would. openHostList opens the settings fragment
 * and taps the 图床平台 row, row() finds a list entry by title and returns its view, and page() reads
 * the current navigation fragment. The tests switch a host off and save it, make a custom host the
 * default and check that DiyCloudConfigFetcher hands it out, and add a GitHub configuration from
 * an empty form. A last test checks that removing a host's only configuration leaves it in place.
 * DIY rows are read straight from DB_CLOUD on another thread.
 */
package com.quaravex.prinevex.configure

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.cloud.CloudSettingDialogFragment
import com.quaravex.prinevex.feature.configure.GithubConfigureDialog
import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BaseListFragment
import unnamed.DiyCloudConfigFetcher
import unnamed.TextModel

/** The host list (settings → 图床平台), its rows, and the several-configurations page of the custom host. */
@RunWith(RobolectricTestRunner::class)
class HostListTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Each round also advances the main looper clock by 100 ms so delayed posts run; forty rounds
     * move it about four seconds.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    private fun nav() = MainActivity.navController(activity)

    /**
     * The current screen is the primary navigation fragment of the container's child manager, and
     * !! fails if none is set.
     */
    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

    // The list row whose title is [title], scrolled into view.
    private fun row(list: BaseListFragment, title: String): ViewGroup {
        // Searches a copy of the adapter's models, casting each to TextModel; -1 means the title
        // is not listed yet, and a model of another type throws ClassCastException.
        fun position() = list.controller.adapter.copyOfModels.indexOfFirst { (it as TextModel).title == title }
        // The lists load, and list again after a change, on other threads.
        idleUntil(activity, "row $title") { position() >= 0 }
        val position = position()
        // Off-screen rows have no view holder, so the list scrolls to the position first.
        list.recyclerView.scrollToPosition(position)
        settle()
        return list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }

    // Settings → 图床平台, as the user opens it.
    private fun openHostList(): CloudSettingDialogFragment {
        nav().navigate(R.id.settingFragment)
        settle()
        row(page() as SettingFragment, "图床平台").performClick()
        settle()
        return page() as CloudSettingDialogFragment
    }

    private fun save(list: CloudSettingDialogFragment) {
        // The toolbar is the first child of the fragment's content view, and saving goes through
        // its menu item rather than a click.
        val toolbar = (list.contentView as ViewGroup).getChildAt(0) as Toolbar
        toolbar.menu.performIdentifierAction(R.id.cloud_save, 0)
        settle()
    }

    private fun diyRows(): List<DiyCloudConfiguration> =
        Executors.newSingleThreadExecutor().submit<List<DiyCloudConfiguration>> { DB_CLOUD.diyCloudDao().getList() }.get()

    @Test
    fun aDisabledHostStaysDisabledAfterSavingAndARowOpensItsSettings() {
        var list = openHostList()
        val smms = row(list, "SM.MS")
        // The switch is the third child of a row, and SM.MS starts enabled.
        assertTrue((smms.getChildAt(2) as SwitchCompat).isChecked)
        (smms.getChildAt(2) as SwitchCompat).performClick()
        settle()
        save(list)

        // Reopened: SM.MS is still switched off, listed after the enabled hosts.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        nav().popBackStack(R.id.mainFragment, false)
        settle()
        list = openHostList()
        assertFalse((row(list, "SM.MS").getChildAt(2) as SwitchCompat).isChecked)
        assertEquals("SM.MS", (list.controller.adapter.copyOfModels.last() as TextModel).title)

        // A tap on a row opens that host's settings screen.
        row(list, "Hello 图床").performClick()
        settle()
        assertEquals(R.id.helloConfigureDialog, nav().currentDestination!!.id)
    }

    private fun createCustomHost(multi: MultiCloudFragment, alias: String) {
        ((multi.contentView as ViewGroup).getChildAt(1)).performClick()
        settle()
        val root = page().requireView()
        root.findViewById<EditText>(R.id.aliasEdit).setText(alias)
        // The alias is part of the host URL, so each created row differs.
        root.findViewById<EditText>(R.id.hostEdit).setText("http://127.0.0.1:1/$alias")
        root.findViewById<EditText>(R.id.imageFieldEdit).setText("image")
        root.findViewById<View>(R.id.saveButton).performClick()
        settle()
    }

    @Test
    fun theCustomHostsSecondConfigBecomesTheOneUploadsUseAndOneIsRemoved() {
        row(openHostList(), "自定义图床").performClick()
        settle()
        var multi = page() as MultiCloudFragment
        // Rows may already exist, so counts below are relative to this.
        val seeded = diyRows().size
        createCustomHost(multi, "first")
        createCustomHost(multi, "second")
        // The page is looked up again now that both forms have closed.
        multi = page() as MultiCloudFragment
        idleUntil(activity, "saved hosts") { multi.controller.adapter.itemCount == seeded + 2 }
        assertEquals(seeded + 2, multi.controller.adapter.itemCount)

        // Tap "second", choose 设为默认: the dispatch's config fetcher now hands out "second".
        row(multi, "second").performClick()
        settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        // Stored (on another thread), then listed again with the mark.
        idleUntil(activity, "default") { "默认" in (row(multi, "second").getChildAt(1) as ViewGroup).let { (it.getChildAt(1) as TextView).text } }
        val task = UploadTask(id = "x", pureName = "x", mimeType = "png", uri = "", path = "", platform = "platform_diy", quality = 0)
        val main = androidx.lifecycle.ViewModelProvider(activity)[unnamed.MainViewModel::class.java]
        // The fetcher is invoked on a new executor and its first entry taken, which is the
        // configuration it hands out.
        val config = Executors.newSingleThreadExecutor().submit<DiyCloudConfiguration> {
            DiyCloudConfigFetcher(main, task)().get(0)
        }.get()
        assertEquals("second", config.alia)
        assertTrue("默认" in (row(multi, "second").getChildAt(1) as ViewGroup).let { (it.getChildAt(1) as TextView).text })

        // The remove button of "first": its row leaves the table and the list.
        row(multi, "first").getChildAt(2).performClick()
        // Deletion and relisting run on other threads, so the list is awaited until it shrinks by
        // one.
        idleUntil(activity, "removed") { multi.controller.adapter.itemCount == seeded + 1 }
        assertTrue(diyRows().none { it.alia == "first" })
        assertEquals(seeded + 1, multi.controller.adapter.itemCount)
    }

    @Test
    fun githubsAddButtonOpensTheEmptyFormWhoseSaveListsTheNewConfiguration() {
        row(openHostList(), "GitHub").performClick()
        settle()
        ((page() as MultiCloudFragment).contentView as ViewGroup).getChildAt(1).performClick()
        settle()
        // The GitHub form is a dialog, so it is found among the child fragments rather than as the
        // primary navigation fragment.
        val form = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments
            .filterIsInstance<GithubConfigureDialog>().single().requireView()
        assertEquals("", form.findViewById<EditText>(R.id.github_repo).text.toString())
        form.findViewById<EditText>(R.id.github_alia).setText("pics")
        form.findViewById<EditText>(R.id.github_token).setText("ghp_local")
        form.findViewById<EditText>(R.id.github_username).setText("octo")
        form.findViewById<EditText>(R.id.github_repo).setText("pics")
        form.findViewById<EditText>(R.id.branch).setText("main")
        form.findViewById<View>(R.id.confirm).performClick()
        settle()
        // row() doubles as the wait for the saved configuration to appear in the list.
        row(page() as MultiCloudFragment, "pics")
        // Exactly one GitHub configuration, octo/pics, must be stored; the DAO is read off the
        // main thread.
        assertEquals(listOf("octo/pics"), Executors.newSingleThreadExecutor().submit<List<String>> {
            DB_CLOUD.githubDao().githubList.map { it.owner + "/" + it.repo } }.get())
    }

    @Test
    fun theLastConfigOfAHostIsNotRemoved() {
        row(openHostList(), "自定义图床").performClick()
        settle()
        val multi = page() as MultiCloudFragment
        // single() requires the seeded custom host to be the only one.
        val only = diyRows().single()
        assertEquals(1, multi.controller.adapter.itemCount)
        // The remove button is the row's third child; with one configuration left, the click
        // changes neither the table nor the list.
        row(multi, only.alia).getChildAt(2).performClick()
        settle()
        assertEquals(listOf(only.id), diyRows().map { it.id })
        assertEquals(1, multi.controller.adapter.itemCount)
    }
}
