/*
 * Tests the link settings screen by working its rows, dialogs and chips in a running MainActivity.
 * Each test then reads the result from AppConfigurationRegistry or from MainViewModel.link for a
 * fixed task. openLinkScreen starts the activity, keeps its controller and navigates straight to
 * linkSettingFragment; tapRow and openMarkdownDialog reach each dialog through the user's taps.
 * Settings stay in the registry's cache between tests, so tearDown resets it along with the
 * architecture task executor and Koin. The last test runs a real upload against LocalHostServer to
 * see whether its link reaches the clipboard.
 */
package com.quaravex.prinevex.setting

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.link.LinkSettingFragment
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import com.quaravex.prinevex.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ImageTagDialog
import unnamed.InputDialogFragment
import unnamed.MainViewModel
import unnamed.TemplateFormatter
import unnamed.UploadImageProcessor
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinkFormatTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new task on each read, stored at photo.png with its link; "photo", the name without its
     * extension, is what the file-name variable becomes below.
     */
    private val task get() = UploadTask(id = "t1", uri = "", path = "photo.png", url = "https://img.example/photo.png")

    @After
    fun tearDown() {
        // The registry's cache outlives the test (one JVM for the class).
        AppConfigurationRegistry.reset()
        resetArchTasks()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Set by openLinkScreen; the rotation test recreates the activity through it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Starts the app and opens the link format screen through the app's NavController. */
    private fun openLinkScreen(): Pair<MainActivity, LinkSettingFragment> {
        shadowOf(Looper.getMainLooper()).idle()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        NavHostFragment.findNavController(host).navigate(R.id.linkSettingFragment)
        idle()
        draw(activity)
        return activity to host.childFragmentManager.fragments.last() as LinkSettingFragment
    }

    private fun tapRow(page: LinkSettingFragment, title: String) {
        val list = page.recyclerView
        // Waits for the list to lay out its first rows before searching them.
        idleUntil(page.requireActivity(), "link rows") { list.childCount > 0 }
        // Rows off screen are not children of the RecyclerView, so one scroll to the last item
        // brings the lower rows in.
        if ((0 until list.childCount).none { title in texts(list.getChildAt(it)) }) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle()
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        idle()
    }

    /** The link screen's custom Markdown template dialog, opened through its rows. */
    private fun openMarkdownDialog(): Pair<MainActivity, InputDialogFragment> {
        val (activity, page) = openLinkScreen()
        tapRow(page, "自定义链接")
        tapRow(page, "自定义 Markdown")
        // single fails if the taps opened no InputDialogFragment or more than one.
        return activity to page.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
    }

    @Test
    fun choosingMarkdownOnTheLinkScreenMakesTheUploadLinkMarkdown() {
        val (activity, page) = openLinkScreen()
        tapRow(page, "链接格式")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1, the list's second choice, is the one that gives the Markdown link asserted
        // below.
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // The alt text is the name without extension: photo.png gives ![photo](…).
        assertEquals("![photo](https://img.example/photo.png)", viewModel.link(task))
    }

    @Test
    fun aMarkdownTemplateTypedInItsInputDialogShapesTheLinksFileName() {
        val (activity, dialog) = openMarkdownDialog()
        // Braces can't be typed (the variables come from the chips); plain text is added after the file-name variable.
        dialog.editor.append("-shot")
        dialog.confirmButton.performClick()
        idle()
        // The editor already holds the file-name variable, so appending -shot stores
        // {xbtc_file_name}-shot.
        assertEquals("{xbtc_file_name}-shot", AppConfigurationRegistry.linkDiyMarkdown)
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Set directly, so the link uses the Markdown template whatever the link-format row holds.
        AppConfigurationRegistry.linkStyle = "link_style_markdown"
        // The file-name variable becomes photo and -shot follows it, giving the alt text
        // photo-shot.
        assertEquals("![photo-shot](https://img.example/photo.png)", viewModel.link(task))
    }

    @Test
    fun theMonthAndMinuteChipsOfTheMarkdownTemplateGiveTheMonthAndTheMinute() {
        val (activity, dialog) = openMarkdownDialog()
        // Flattens the dialog's view tree, each view followed by its descendants, so chips nested
        // at any depth are found.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
        // single requires exactly one chip with the label, and the click adds that chip's variable
        // to the template.
        fun chip(label: String) = views(dialog.contentView).filterIsInstance<Chip>().single { it.text == label }.performClick()
        chip("月")
        dialog.editor.append("-")
        chip("分")
        dialog.confirmButton.performClick()
        idle()
        AppConfigurationRegistry.linkStyle = "link_style_markdown"
        val link = ViewModelProvider(activity)[MainViewModel::class.java].link(task)
        // The expected text is built from TemplateFormatter when the assertion runs: the file
        // name, the month, "-", then the minute, in the order the chips were tapped.
        assertEquals("![photo${TemplateFormatter.getMonth()}-${TemplateFormatter.getMinute()}](https://img.example/photo.png)", link)
    }

    @Test
    fun theMarkdownDialogIsClosedWhenARotationRecreatesIt() {
        openMarkdownDialog()
        // recreate destroys the activity and builds a new one from its saved state, fragments
        // included.
        controller.recreate()
        idle()
        val host = controller.get().supportFragmentManager.primaryNavigationFragment!!
        val restored = host.childFragmentManager.fragments.last() as LinkSettingFragment
        // Restored without its title and callback, it would confirm into nothing.
        assertEquals(emptyList<Fragment>(), restored.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>())
    }

    @Test
    fun aTapBetweenTwoVariablesOfTheMarkdownTemplateLeavesTheCursorThere() {
        AppConfigurationRegistry.linkDiyMarkdown = "{xbtc_file_name}{xbtc_timestamp}"
        val (_, dialog) = openMarkdownDialog()
        // Shown as " {xbtc_file_name} {xbtc_timestamp}"; the space between the variables is deleted.
        dialog.editor.editableText.delete(17, 18)
        // The leading space plus the 16 characters of {xbtc_file_name} end at index 17, which
        // after the deletion is where {xbtc_timestamp} begins.
        dialog.editor.setSelection(17)
        // The cursor set between the two variables must stay at 17.
        assertEquals(17, dialog.editor.selectionStart)
    }

    @Test
    fun anHtmlTemplateTypedInItsTagDialogShapesTheNextHtmlLink() {
        val (activity, page) = openLinkScreen()
        tapRow(page, "自定义链接")
        tapRow(page, "自定义 HTML")
        // The HTML template is edited in an ImageTagDialog rather than an InputDialogFragment.
        val dialog = page.childFragmentManager.fragments.filterIsInstance<ImageTagDialog>().single()
        assertTrue("自定义 HTML" in texts(dialog.contentView))
        // The title field gets plain text after its file-name variable.
        dialog.editor.append("-shot")
        dialog.confirmButton.performClick()
        idle()
        // Only the part of the stored template after {,}, the title typed here, is compared.
        assertEquals("{xbtc_file_name}-shot", AppConfigurationRegistry.linkDiyHtml.substringAfter("{,}"))
        AppConfigurationRegistry.linkStyle = "link_style_html"
        val link = ViewModelProvider(activity)[MainViewModel::class.java].link(task)
        // The src is the upload's url and the title is the template's result, photo-shot; on
        // failure the message shows the actual link.
        assertTrue(link, link.startsWith("<img src=\"https://img.example/photo.png\"") && link.endsWith(" title=\"photo-shot\"/>"))
    }

    @Test
    fun aFileNameTemplateWithoutANameVariableIsRefusedWithAWarning() {
        val (_, page) = openLinkScreen()
        tapRow(page, "自定义文件名")
        val dialog = page.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        // Kept to show that the refused template is not stored.
        val before = AppConfigurationRegistry.linkDiyFileName
        dialog.editor.setText("cover")
        dialog.confirmButton.performClick()
        idle()
        assertEquals("文件名需包含文件名、唯一 ID 或时间戳变量", ShadowToast.getTextOfLatestToast())
        assertEquals(before, AppConfigurationRegistry.linkDiyFileName)
        // The dialog stays open after the refusal, so the template can be corrected.
        assertTrue(page.childFragmentManager.fragments.any { it is InputDialogFragment })
    }

    @Test
    fun autoCopySwitchedOffOnTheLinkScreenLeavesTheClipboardEmptyAfterAnUpload() {
        LocalHostServer.start()
        // Undone by resetArchTasks in tearDown.
        runArchTasksInline()
        // Starts from true, so the one tap below must switch auto copy off.
        AppConfigurationRegistry.isAutoCopy = true
        val (activity, page) = openLinkScreen()
        tapRow(page, "自动复制")
        assertFalse(AppConfigurationRegistry.isAutoCopy)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        // An upload to the custom host the start-up seeds, which the local server answers.
        val background = Executors.newSingleThreadExecutor()
        // Polls on a separate thread every 50 ms until start-up has seeded a custom host, then
        // takes the first one's id; get() blocks the test until then.
        val seeded = background.submit(Callable {
            while (DB_CLOUD.diyCloudDao().getList().isEmpty()) Thread.sleep(50)
            DB_CLOUD.diyCloudDao().getList().first().id
        }).get()
        // These two settings send the upload to the seeded host.
        AppConfigurationRegistry.imageUploadPlatform = "platform_diy"
        DiyConfigurationRegistry.id = seeded
        val file = File(app.cacheDir, "auto.png")
        // A 20×20 RGB PNG in the cache directory gives the upload a real file.
        ImageIO.write(BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", file)
        val uri = Uri.fromFile(file).toString()
        val upload = UploadTask(id = uri, pureName = "auto", mimeType = "png", uri = uri, path = "auto.png")
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // The start is not awaited; the upload runs on what UploadImageProcessor returns for the
        // task.
        viewModel.startSaveTaskToDB(upload)
        viewModel.upload(upload, UploadImageProcessor(activity).process(upload))
        // Waits up to 20 s for the history row to hold an https link, advancing the main looper by
        // 100 ms each round, with each DAO read on the background thread.
        val deadline = System.currentTimeMillis() + 20_000
        fun done() = background.submit(Callable { DB_GLOBAL.uploadHistoryDao().get(uri)?.url?.startsWith("https://") == true }).get()
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        // Checked once more, so a timeout fails here.
        assertTrue(done())
        idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // No clip at all: with auto copy off, the finished upload copied nothing.
        assertNull(clipboard.primaryClip)
    }
}
