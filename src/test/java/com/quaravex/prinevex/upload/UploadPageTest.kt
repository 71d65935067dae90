package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.flyco.tablayout.SlidingTabLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.uploading.UploadingFragment
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The upload page of the main screen: picked and pasted images go to the chosen host and show on the progress dialog. */
class UploadPageTest : UploadPagePicks() {
    private val clipboard get() = activity.getSystemService(ClipboardManager::class.java)

    @Before
    fun chooseTheSeededHost() {
        // The seeded Telegra.ph host (custom HTTP) is the chosen one; images go as they are.
        val seeded = background {
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first()
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded.id
        // The history database outlives a test in this JVM.
        background { DB_GLOBAL.uploadHistoryDao().clearUploading() }
    }

    @Test
    fun galleryImageGoesToTheCustomHostAndItsLinkIntoTheHistoryAndTheClipboard() {
        AppConfigurationRegistry.isAutoCopy = true
        val done = pick("platform_diy")
        assertStored(done, "platform_diy")
        assertTrue(done.second.url, done.second.url.startsWith("https://mirror.example/"))
        // The progress screen is a dialog over the main screen, which stays started and handles the finished upload.
        assertEquals(R.id.uploadingDialogFragment, NavHostFragment.findNavController(main).currentDestination!!.id)
        assertEquals(viewModel.link(done.first), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun afterTheSettingsAndBackThePageHasItsLabelPickersAndTabsAndAGalleryPickUploads() {
        main.menuBtn.performClick()
        draw(activity)
        main.requireView().findViewById<View>(R.id.pages_entry).performClick()
        waitUntil { NavHostFragment.findNavController(main).currentDestination!!.id == R.id.settingFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { page.view?.isShown == true }

        draw(activity)
        val shown = texts(page.requireView()) { !it.isShown }
        assertTrue(shown.toString(), "自定义图床" in shown)
        assertEquals(3, (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout).childCount)
        val tabs = page.requireView().findViewById<SlidingTabLayout>(R.id.tabBar)
        assertTrue(tabs.tabCount > 0 && tabs.getTitleView(0).text.toString() in shown)
        assertStored(pick("platform_diy"), "platform_diy")
    }

    @Test
    fun aPlatformWithoutUploaderRefusesThePickedImage() {
        AppConfigurationRegistry.imageUploadPlatform = "platform_gitee"
        val row = (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout)
        row.getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(0, background { DB_GLOBAL.uploadHistoryDao().getUploadingCount() })
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(main).currentDestination!!.id)
        assertEquals(activity.getString(R.string.upload_platform_unsupported, "platform_gitee"), main.snackBarHolder.messageView.text.toString())
    }

    @Test
    fun pastedUrlsAreBothUploadedAndTheProgressDialogClearsThem() {
        // Two images on the web: put on SM.MS first, one after the other.
        val web = mutableListOf<String>()
        viewModel.uploadTask.observe(activity) { if (it?.state == "4" && it.isSuccess && it.url !in web) web += it.url }
        listOf(newImage(), newImage()).forEachIndexed { index, it ->
            val task = UploadTask(id = it.name, pureName = it.nameWithoutExtension, mimeType = "png", uri = Uri.fromFile(it).toString(),
                path = it.path, quality = 0, platform = "platform_smms_register")
            viewModel.upload(task, it.readBytes())
            waitUntil { web.size > index }
        }
        assertEquals(2, web.size)

        // The default separator is a line break.
        page.uploadUrls(web.joinToString("\n"))
        var rows = emptyList<DBImage>()
        waitUntil {
            rows = background { web.flatMap { DB_GLOBAL.uploadHistoryDao().getByFileUri(it) } }
            rows.map { it.uploadState } == listOf("1", "1") && progressLines().size == 2
        }
        rows.forEach { assertTrue(it.url, it.url.startsWith("https://mirror.example/")) }
        assertEquals(web.map { download(it).toList() }.toSet(), rows.map { download(it.url).toList() }.toSet())
        assertEquals(rows.map { it.url }.toSet(), progressLines().map { it.lines().last() }.toSet())

        val progress = navHost().childFragmentManager.fragments.filterIsInstance<UploadingFragment>().single()
        progress.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0)
        waitUntil { progressLines() == listOf(activity.getString(R.string.uploading_empty)) }
        assertEquals(listOf(activity.getString(R.string.uploading_empty)), progressLines())
        // The finished uploads stay in the history.
        assertEquals(rows.map { it.url }, background { web.flatMap { DB_GLOBAL.uploadHistoryDao().getByFileUri(it) } }.map { it.url })
    }
}
