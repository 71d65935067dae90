package com.quaravex.prinevex.upload

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.BulkCopyDialogFragment
import unnamed.LinkStyle

/** The upload page of the main screen: picked images are confirmed on the sheet and go to the chosen host. */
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
        // The sheet is a dialog over the main screen, which stays started and handles the finished upload.
        assertEquals(viewModel.link(done.first), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun twoPickedImagesAreConfirmedOnTheSheetAndTheBulkCopySheetCopiesBothLinksInTheChosenStyle() {
        val images = listOf(image, newImage())
        val uris = images.map { Uri.fromFile(it) }
        galleryPick(Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])) } })
        assertEquals(images.map { it.name }, sheetLines())
        sheet().uploadButton.performClick()
        val bulk = { main.childFragmentManager.fragments.filterIsInstance<BulkCopyDialogFragment>().singleOrNull()?.view as ViewGroup? }
        waitUntil { bulk() != null }
        val urls = uris.map { uri -> background { DB_GLOBAL.uploadHistoryDao().get(uri.toString())!!.url } }

        // The user picks the URL style in the bulk-copy sheet, then taps "copy all".
        val rows = bulk()!!.getChildAt(1) as ViewGroup
        val spinner = bulk()!!.getChildAt(2) as AdapterView<*>
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, LinkStyle.URL.ordinal, 0)
        waitUntil { rows.childCount == 2 && (rows.getChildAt(0) as TextView).text.toString() == urls[0] }
        (bulk()!!.getChildAt(3) as ViewGroup).getChildAt(0).performClick()
        assertEquals(urls.joinToString("\n\n"), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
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
}
