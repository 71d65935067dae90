/*
 * Drives two host configuration screens through MainActivity's navigation and checks where their
 * input lands. setUp builds the activity and runs the main looper for a second before any test
 * navigates. open navigates by destination id, settles, and takes the newest fragment of the
 * requested type from the nav host's child fragment manager. field and tap then act on views
 * inside that fragment. Database reads and the fetcher call go through io, so they run off the
 * test thread, and tearDown stops Koin so the next test's activity can start it again.
 */
package com.quaravex.prinevex.configure

import android.content.DialogInterface
import android.os.Looper
import android.os.Parcelable
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.RruuConfigureDialog
import com.quaravex.prinevex.feature.configure.UcloudConfigPage
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import app.config.ImageHostConfig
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
import org.robolectric.shadows.ShadowDialog
import unnamed.MainViewModel
import unnamed.UCloudConfigFetcher
import unnamed.argsBundle

/** The UCloud page and the Rruu dialog, opened from MainActivity's nav graph: what is typed is stored where the uploaders read it. */
@RunWith(RobolectricTestRunner::class)
class MoreHostConfigureTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Forty rounds of running queued main-looper work with a 25 ms sleep between them give
     * background work about one second of real time to post results back before an assertion.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * Each call creates a fresh single-thread executor and blocks on get(), so an exception thrown
     * in the block fails the test as an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private inline fun <reified T : Fragment> open(id: Int, args: Parcelable? = null): T {
        MainActivity.navController(activity).navigate(id, args?.argsBundle())
        settle()
        // last() picks the newest instance, so opening the same destination a second time returns
        // the fragment just created. The !! fails the test if the container holds no fragment.
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun Fragment.field(id: Int) = requireView().findViewById<EditText>(id)

    private fun Fragment.tap(id: Int) {
        requireView().findViewById<android.view.View>(id).performClick()
        settle()
    }

    @Test
    fun ucloudSavesToTheDatabaseAndTheDispatchFetcherHandsItOut() {
        // Args("create") opens an empty form, while the later Args(saved.ucloudId) opens a stored
        // row.
        var page = open<UcloudConfigPage>(R.id.ucloudConfigPage, UcloudConfigPage.Args("create"))
        page.field(R.id.bucket_hostname).setText("pics.cn-bj.ufileos.com")
        // With only the hostname filled, the save tap must show the refusal message and store
        // nothing.
        page.tap(R.id.deleteTitle)
        assertEquals("请将配置输入完整！", page.getRootSnackBarHolder().messageView.text.toString())
        assertTrue(io { DB_CLOUD.ucloudDao().getList() }.isEmpty())

        page.field(R.id.bucket).setText("pub-key")
        page.field(R.id.SecretKey).setText("priv-key")
        page.field(R.id.bucket_suffix).setText("my ucloud")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the save button's 500 ms debounce
        page.tap(R.id.deleteTitle)
        // single() also fails if the refused first tap had stored a row or if this save produced
        // two.
        val saved = io { DB_CLOUD.ucloudDao().getList() }.single()
        assertEquals(listOf("pics.cn-bj.ufileos.com", "pub-key", "my ucloud"), listOf(saved.ucloudHost, saved.ucloudPublicKey, saved.ucloudAlia))

        io { DB_CLOUD.ucloudDao().check(saved.ucloudId) } // the host list's "default" (MultiCloudViewModel.check)
        val viewModel = MainViewModel()
        // The fetcher runs on the executor thread, and the entry at index 0 of its result is read
        // as UCloudConfiguration. Its id equal to saved's shows that the checked row is the one
        // handed to the uploader.
        val fetched = io { UCloudConfigFetcher(viewModel, UploadTask(id = "t", uri = "u")).invoke() }.get<UCloudConfiguration>(0)
        assertEquals(saved.ucloudId, fetched.ucloudId)

        page = open(R.id.ucloudConfigPage, UcloudConfigPage.Args(saved.ucloudId))
        // Reopening by id must refill the secret key, which the earlier comparison of the saved
        // row leaves unchecked.
        assertEquals("priv-key", page.field(R.id.SecretKey).text.toString())
    }

    @Test
    fun rruuStoresTheTokenAndTheChosenPublicCloudsForTheUploader() {
        // Seeding one chosen cloud makes the picker's pick get appended to it, which gives the
        // comma-joined "niupic,juejin".
        RruuConfigurationRegistry.publicCloudType = "niupic"
        var dialog = open<RruuConfigureDialog>(R.id.rruuConfigureDialog)
        dialog.tap(R.id.rruu_cloud_public_price_text_view)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 6, 6L) // 掘金
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The stored ids stay in the order they were chosen, and bucketKey still yields the first
        // one. The label's names follow a different order, so ids and label are asserted
        // separately.
        assertEquals("niupic,juejin", RruuConfigurationRegistry.publicCloudType)
        assertEquals("niupic", ImageHostConfig.bucketKey())
        assertEquals("掘金,牛图", dialog.requireView().findViewById<TextView>(R.id.rruu_cloud_public_price_text_view).text.toString())

        dialog.field(R.id.rruu_access_token_edit_text).setText("rruu-token")
        dialog.tap(R.id.rruu_access_token_confirm_button)
        assertEquals("rruu-token", RruuConfigurationRegistry.token)
        // A fresh dialog must read the stored token back into its field.
        dialog = open(R.id.rruuConfigureDialog)
        assertEquals("rruu-token", dialog.field(R.id.rruu_access_token_edit_text).text.toString())
    }
}
