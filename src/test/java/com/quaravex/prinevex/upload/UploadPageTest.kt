/*
 * Runs the upload page end to end on the app that the base class has started. Each test sets a
 * host and a quality, picks or pastes images, and taps upload on the sheet. It then checks the
 * history row, the progress dialog, the clipboard and the bytes the host serves. JUnit runs a
 * superclass's @Before methods first, so the activity and the page already exist when the @Before
 * here chooses the seeded custom host. Pending uploads left by earlier tests in the JVM are
 * cleared, so counts and single-row lookups only see this test's own picks.
 */
package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.AdapterView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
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
import com.quaravex.prinevex.pictureSize
import com.quaravex.prinevex.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.BulkCopyDialogFragment
import unnamed.LinkStyle

/** The upload page of the main screen: picked and pasted images are confirmed on the sheet, go to the chosen host and show on the progress dialog. */
class UploadPageTest : UploadPagePicks() {
    /**
     * Looked up again on each access, and getSystemService may return null, which is why the
     * clipboard reads below use !!.
     */
    private val clipboard get() = activity.getSystemService(ClipboardManager::class.java)

    @Before
    fun chooseTheSeededHost() {
        // The seeded Telegra.ph host (custom HTTP) is the chosen one; images go as they are.
        val seeded = background {
            // Polls off the main thread for up to 10 s until the seeded host row exists; if the
            // list is still empty then, first() throws and the test fails here instead of during a
            // pick.
            val deadline = System.currentTimeMillis() + 10_000
            while (DB_CLOUD.diyCloudDao().getList().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first()
        }
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        // The platform name alone does not choose a custom host: the configuration is chosen by
        // this id, taken from the seeded row.
        DiyConfigurationRegistry.id = seeded.id
        // The history database outlives a test in this JVM.
        background { DB_GLOBAL.uploadHistoryDao().clearUploading() }
    }

    @Test
    fun galleryImageGoesToTheCustomHostAndItsLinkIntoTheHistoryAndTheClipboard() {
        // With auto copy on, the finished upload's link is expected on the clipboard, which is
        // checked at the end.
        AppConfigurationRegistry.isAutoCopy = true
        val done = pick("platform_diy")
        assertStored(done, "platform_diy")
        // Only the prefix is fixed here; the rest of the link comes from the host's answer.
        assertTrue(done.second.url, done.second.url.startsWith("https://mirror.example/"))
        // The progress screen is a dialog over the main screen, which stays started and handles the finished upload.
        assertEquals(R.id.uploadingDialogFragment, NavHostFragment.findNavController(main).currentDestination!!.id)
        // The clipboard must hold exactly what link() gives for the finished task, so the auto
        // copy and the view model format a link the same way.
        assertEquals(viewModel.link(done.first), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aGalleryPickAtQualityMidIsStoredScaled() {
        AppConfigurationRegistry.imageUploadQuality = 80
        val (task, row) = pick("platform_diy")
        // Quality 80 scales by 0.6 and the sides are truncated: 48 × 0.6 = 28.8 becomes 28, and 32
        // × 0.6 = 19.2 becomes 19.
        assertTrue(task.msg, task.isSuccess)
        // 48×32 at 0.6.
        assertEquals(28 to 19, pictureSize(download(row.url)))
    }

    @Test
    fun aCameraPhotoAtQualityHighIsStoredScaled() {
        AppConfigurationRegistry.imageUploadQuality = 100
        // Picker 1 is the camera, so pick writes the image into the output Uri that the request
        // names; at 0.9, 43.2 and 28.8 truncate to 43 × 28.
        val (task, row) = pick("platform_diy", picker = 1)
        assertTrue(task.msg, task.isSuccess)
        // 48×32 at 0.9.
        assertEquals(43 to 28, pictureSize(download(row.url)))
    }

    /**
     * startApp sets quality 0 and assertStored compares the downloaded bytes with the picked file,
     * so at that quality the file must reach the host unchanged.
     */
    @Test
    fun aFilesPickAtOriginalQualityIsStoredAsPicked() = assertStored(pick("platform_diy", picker = 2), "platform_diy")

    @Test
    fun twoPickedImagesAreConfirmedOnTheSheetAndTheBulkCopySheetCopiesBothLinksInTheChosenStyle() {
        val images = listOf(image, newImage())
        val uris = images.map { contentUri(it) }
        // Both Uris come back in one result as ClipData, as a multi-select pick returns them, with
        // no single data Uri.
        pickWith(0) { Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])) } } }
        // Before the upload the sheet lists only the names, in the order of the ClipData items.
        assertEquals(images.map { it.name }, sheetLines())
        sheet().uploadButton.performClick()
        // Looked up anew on each call, because the bulk-copy sheet only appears once the uploads
        // end; until then this gives null.
        val bulk = { main.childFragmentManager.fragments.filterIsInstance<BulkCopyDialogFragment>().singleOrNull()?.view as ViewGroup? }
        waitUntil { bulk() != null }
        // Each image's link is read from its history row, keyed by its content Uri.
        val urls = uris.map { uri -> background { DB_GLOBAL.uploadHistoryDao().get(uri.toString())!!.url } }

        // The user picks the URL style in the bulk-copy sheet, then taps "copy all".
        val rows = bulk()!!.getChildAt(1) as ViewGroup
        // The sheet's children are read by position: 1 the link rows, 2 the style spinner, 3 the
        // buttons, whose first is copy all.
        val spinner = bulk()!!.getChildAt(2) as AdapterView<*>
        // Calls the listener directly instead of opening the spinner and passes the style's
        // ordinal as the position, so the spinner's entries must follow LinkStyle's order.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, LinkStyle.URL.ordinal, 0)
        // Waits for the rows to be rebuilt in the new style, where the first row shows the first
        // link bare.
        waitUntil { rows.childCount == 2 && (rows.getChildAt(0) as TextView).text.toString() == urls[0] }
        (bulk()!!.getChildAt(3) as ViewGroup).getChildAt(0).performClick()
        // Copy all joins the styled links with a blank line: links a and b give "a\n\nb".
        assertEquals(urls.joinToString("\n\n"), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun afterTheSettingsAndBackThePageHasItsLabelPickersAndTabsAndAGalleryPickUploads() {
        // Drawing after opening the menu lays out the pages entry so that its click lands.
        main.menuBtn.performClick()
        draw(activity)
        main.requireView().findViewById<View>(R.id.pages_entry).performClick()
        // Going back from the settings destination must restore the upload page's views, which the
        // checks below inspect.
        waitUntil { NavHostFragment.findNavController(main).currentDestination!!.id == R.id.settingFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { page.view?.isShown == true }

        draw(activity)
        val shown = texts(page.requireView()) { !it.isShown }
        assertTrue(shown.toString(), "自定义图床" in shown)
        // The first row holds three pickers, the indices 0 to 2 that pick takes.
        assertEquals(3, (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout).childCount)
        val tabs = page.requireView().findViewById<SlidingTabLayout>(R.id.tabBar)
        // tabCount is checked first so that getTitleView(0) has a tab to read.
        assertTrue(tabs.tabCount > 0 && tabs.getTitleView(0).text.toString() in shown)
        assertStored(pick("platform_diy"), "platform_diy")
    }

    @Test
    fun aPlatformWithoutUploaderRefusesThePickedImage() {
        // The pick is delivered by hand instead of through pick, which would wait up to 20 s for a
        // finished task that never comes.
        AppConfigurationRegistry.imageUploadPlatform = "platform_gitee"
        val row = (page.requireView().findViewById<LinearLayout>(R.id.imageList).getChildAt(0) as LinearLayout)
        row.getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(activity, "com.quaravex.prinevex.fileprovider", image)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The @Before cleared pending rows, so a row counted here could only come from this pick.
        assertEquals(0, background { DB_GLOBAL.uploadHistoryDao().getUploadingCount() })
        // The progress dialog never opens; the snackbar names the platform in the unsupported
        // message.
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(main).currentDestination!!.id)
        assertEquals(activity.getString(R.string.upload_platform_unsupported, "platform_gitee"), main.snackBarHolder.messageView.text.toString())
    }

    @Test
    fun pastedUrlsAreBothUploadedAndTheProgressDialogClearsThem() {
        // Two images on the web: put on SM.MS first, one after the other.
        val web = mutableListOf<String>()
        // Only successful finished tasks count, and a link already in the list is skipped, so a
        // task delivered twice adds its link once.
        viewModel.uploadTask.observe(activity) { if (it?.state == "4" && it.isSuccess && it.url !in web) web += it.url }
        // Each waitUntil holds the loop until this upload's link arrives, so the second upload
        // starts only after the first has ended.
        listOf(newImage(), newImage()).forEachIndexed { index, it ->
            val task = UploadTask(id = it.name, pureName = it.nameWithoutExtension, mimeType = "png", uri = Uri.fromFile(it).toString(),
                path = it.path, quality = 0, platform = "platform_smms_register")
            viewModel.upload(task, it.readBytes())
            waitUntil { web.size > index }
        }
        // If either upload failed or ran out of time, the list is short and the test stops here.
        assertEquals(2, web.size)

        // The default separator is a line break.
        page.uploadUrls(web.joinToString("\n"))
        // The pasted links open the sheet as a pick does; idling lets it show before its button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        sheet().uploadButton.performClick()
        var rows = emptyList<DBImage>()
        waitUntil {
            // The history keys each pasted image by its web link, stored where a picked file's Uri
            // would be.
            rows = background { web.flatMap { DB_GLOBAL.uploadHistoryDao().getByFileUri(it) } }
            rows.map { it.uploadState } == listOf("1", "1") && progressLines().size == 2
        }
        rows.forEach { assertTrue(it.url, it.url.startsWith("https://mirror.example/")) }
        // ByteArray compares by identity, so the contents are compared as lists, gathered in sets
        // so that order does not matter.
        assertEquals(web.map { download(it).toList() }.toSet(), rows.map { download(it.url).toList() }.toSet())
        // The last line of each progress entry is its link.
        assertEquals(rows.map { it.url }.toSet(), progressLines().map { it.lines().last() }.toSet())

        val progress = navHost().childFragmentManager.fragments.filterIsInstance<UploadingFragment>().single()
        // Triggers the toolbar action directly, without opening the menu.
        progress.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0)
        waitUntil { progressLines() == listOf(activity.getString(R.string.uploading_empty)) }
        assertEquals(listOf(activity.getString(R.string.uploading_empty)), progressLines())
        // The finished uploads stay in the history.
        assertEquals(rows.map { it.url }, background { web.flatMap { DB_GLOBAL.uploadHistoryDao().getByFileUri(it) } }.map { it.url })
    }
}
