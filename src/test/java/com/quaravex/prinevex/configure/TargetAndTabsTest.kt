/*
 * Tests the upload page's host picker and the host list's edit mode inside a running MainActivity.
 * setUp builds the activity, idles for a second and sets the upload platform to platform_diy,
 * which the first test expects to find marked. page returns the nav host's primary navigation
 * fragment, and the upload page is reached by switching MainFragment to the fragment tagged "2".
 * row scrolls the picker's recycler to a named model and returns its item view, so that tests can
 * read children by index. names lists the picker's models in adapter order.
 */
package com.quaravex.prinevex.configure

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.flyco.tablayout.SlidingTabLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.feeds.github.FlowGithubFragment
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.feature.home.optionalcloud.OptionalCloudsDialogFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.GithubConfigurationStore
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.texts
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
import unnamed.ImageUploadFragment
import unnamed.OptionalCloudItem

/** The upload target picker (the upload page's platform label) and the host list's add button (edit mode). */
@RunWith(RobolectricTestRunner::class)
class TargetAndTabsTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Thirty rounds, each advancing the looper 100 ms and sleeping 20 ms, give three seconds of
     * looper time and about 0.6 s of real time.
     */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

    // The dialog's row showing [name].
    private fun row(dialog: OptionalCloudsDialogFragment, name: String): ViewGroup {
        // The search runs over the adapter's models rather than the laid-out rows, because the row
        // may sit off screen until it is scrolled to.
        val position = dialog.getController().adapter.copyOfModels.indexOfFirst { (it as OptionalCloudItem).cloud.name == name }
        assertTrue("no row $name", position >= 0)
        dialog.getRecyclerView().scrollToPosition(position)
        settle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and settle above must come first.
        return dialog.getRecyclerView().findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }

    private fun names(dialog: OptionalCloudsDialogFragment) =
        dialog.getController().adapter.copyOfModels.map { (it as OptionalCloudItem).cloud.name }

    @Test
    fun tappingTheUploadPagesPlatformLabelPicksTheNextUploadsHost() {
        val main = page() as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        // The switch above shows the fragment tagged "2", which is then fetched by that tag.
        val upload = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        settle()
        val label = upload.requireView().findViewById<TextView>(R.id.titleViewModelHelper)
        label.performClick()
        settle()
        // single() also proves that one click opened exactly one picker.
        val dialog = upload.childFragmentManager.fragments.filterIsInstance<OptionalCloudsDialogFragment>().single()
        // The current upload host carries the mark.
        assertEquals("✓", (row(dialog, "自定义图床").getChildAt(0) as TextView).text.toString())

        // Choosing another row must change the upload platform, rename the label and dismiss the
        // picker.
        row(dialog, "七牛云").performClick()
        settle()
        assertEquals("platform_qiniu", AppConfigurationRegistry.imageUploadPlatform)
        assertEquals("七牛云", label.text.toString())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withEveryHostSwitchedOffThePickerListsTheUploadHost() {
        // Every catalog host is switched off and the home list is cleared, so the picker is left
        // with the single row asserted below.
        unnamed.PlatformCatalog.cloudSettings().forEach { unnamed.cloudEnabledPref(it.id).set(false) }
        AppConfigurationRegistry.homeOptionalClouds = ""
        val main = page() as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        val upload = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        settle()
        upload.requireView().findViewById<TextView>(R.id.titleViewModelHelper).performClick()
        settle()
        val dialog = upload.childFragmentManager.fragments.filterIsInstance<OptionalCloudsDialogFragment>().single()
        assertEquals(listOf("自定义图床"), names(dialog))
    }

    // The upload page of the started activity, with the titles of its tabs.
    private fun uploadPage(): Pair<ImageUploadFragment, List<String>> {
        val main = page() as MainFragment
        main.switchToFragment(-1, 2, main.contentContainerView.id)
        settle()
        val upload = main.childFragmentManager.findFragmentByTag("2") as ImageUploadFragment
        val tabs = upload.requireView().findViewById<SlidingTabLayout>(R.id.tabBar)
        // Titles are read from the tab bar's title views in tab order.
        return upload to (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }
    }

    @Test
    fun hostsConfiguredWhileTheAppRunsGetTheirTabsWhenTheUploadPageLoadsAgain() {
        // With no host configured, only one tab is shown.
        assertEquals(listOf("上传记录"), uploadPage().second)

        // A GitHub configuration and a Qiniu bucket are stored; then the upload page loads again.
        val github = GithubConfiguration(owner = "octo", repo = "pics", branch = "main", token = "ghp_local", alia = "pics")
        // The save runs on another thread and is awaited, so the store is written before the new
        // activity is built.
        Executors.newSingleThreadExecutor().submit { GithubConfigurationStore.save(github) }.get()
        QiniuConfigurationRegistry.bucket = "pics"
        // A fresh activity is needed because the first one built its upload page before these
        // configurations existed.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (upload, titles) = uploadPage()
        assertEquals(listOf("GitHub", "七牛云", "上传记录"), titles)
        // Each tab's page is its host's feed: GitHub's on the stored configuration, Qiniu's on its bucket.
        val pages = upload.childFragmentManager.fragments
        // The GitHub feed receives its configuration's id under the Mavericks argument key.
        assertEquals(github.id, pages.filterIsInstance<FlowGithubFragment>().single().requireArguments()
            .getParcelable<FlowGithubFragment.Arg>(Mavericks.KEY_ARG)!!.id)
        assertEquals("platform_qiniu", pages.filterIsInstance<OSSFlowRootFragment>().single().arg.ossPlatform)
    }

    @Test
    fun theHostListsAddButtonEditsTheCommonHostsAndOffersOnlyEnabledOnesNotListed() {
        MainActivity.navController(activity).navigate(R.id.cloudSettingDialogFragment)
        settle()
        val list = page() as com.quaravex.prinevex.feature.cloud.CloudSettingDialogFragment
        ((list.contentView as ViewGroup).getChildAt(0) as Toolbar).menu.performIdentifierAction(R.id.cloud_add, 0)
        settle()
        // The add action must move navigation to the edit-mode destination.
        assertEquals(R.id.navigation_cloud_add_option, MainActivity.navController(activity).currentDestination!!.id)
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments
            .filterIsInstance<OptionalCloudsDialogFragment>().single()
        // The picker's toolbar is the second child of the content view's first child. add invokes
        // its add item and then settles.
        val add = { ((dialog.contentView.getChildAt(0) as ViewGroup).getChildAt(1) as Toolbar).menu.performIdentifierAction(R.id.optional_cloud_add, 0); settle() }

        // Every enabled host is listed already: nothing to add.
        add()
        assertTrue(texts(dialog.requireView()).contains("暂时没有更多图床了"))
        // The upload host can't be removed; another one can, and then it is the one offered.
        assertEquals(View.GONE, row(dialog, "自定义图床").getChildAt(3).visibility)
        row(dialog, "七牛云").getChildAt(3).performClick()
        settle()
        assertFalse(names(dialog).contains("七牛云"))
        // homeOptionalClouds holds ids separated by "{,}", and the removed id must be gone from
        // it.
        assertFalse(AppConfigurationRegistry.homeOptionalClouds.split("{,}").contains("platform_qiniu"))
        add()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the removed host is both enabled and unlisted, so the chooser offers exactly one
        // entry. Picking it appends it to both the list and the stored string.
        assertEquals(1, picker.listView.adapter.count)
        picker.listView.performItemClick(null, 0, 0)
        settle()
        assertEquals("七牛云", names(dialog).last())
        assertEquals("platform_qiniu", AppConfigurationRegistry.homeOptionalClouds.split("{,}").last())
    }
}
