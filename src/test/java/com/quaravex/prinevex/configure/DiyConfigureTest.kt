/*
 * Drives DiyConfigureDialog inside a Robolectric MainActivity by typing into its fields, clicking
 * Save and reading the DIY table back through DB_CLOUD on another thread. The first test creates a
 * row, reopens it to check the fields, and renames it to prove the same id is updated. It then
 * hands the saved row to DiyCloudClientDefinition, which uploads a generated PNG to the local host
 * server. The second test leaves the URL empty and expects the field error, no new row and the
 * screen still resumed. The opt-in covers reading Koin's scopeRegistry for the root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaravex.prinevex.configure

import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.DiyConfigureDialog
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.quaravex.prinevex.resetArchTasks
import com.quaravex.prinevex.runArchTasksInline
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DiyCloudClientDefinition
import unnamed.UploadImageProcessor
import unnamed.argsBundle

/** The custom-host ("DIY") settings screen, opened from the app's nav graph, saving to the DIY table that the uploader reads. */
@RunWith(RobolectricTestRunner::class)
class DiyConfigureTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() {
        resetArchTasks()
        stopKoin()
    }

    /**
     * Forty rounds of idling with 25 ms sleeps, about a second in all, give saves on other threads
     * time to post back.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * The DAO is queried on a new single-thread executor and the result awaited, keeping the query
     * off the looper the test drives.
     */
    private fun rows(): List<DiyCloudConfiguration> =
        Executors.newSingleThreadExecutor().submit<List<DiyCloudConfiguration>> { DB_CLOUD.diyCloudDao().getList() }.get()

    /**
     * Wraps the id in Args before navigating; the tests pass "create" for an empty form and a
     * stored id to edit that row. The new page is the primary navigation fragment of the
     * container's child manager.
     */
    private fun open(id: String): DiyConfigureDialog {
        MainActivity.navController(activity).navigate(R.id.diyConfigurePage, DiyConfigureDialog.Args(id).argsBundle())
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment as DiyConfigureDialog
    }

    @Test
    fun aHostTypedIntoTheScreenIsSavedReadBackAndUsedByTheUploader() {
        // Counts are taken relative to this, so the test holds even if rows already exist.
        val before = rows().size
        val page = open("create")
        val root = page.requireView()
        root.findViewById<EditText>(R.id.aliasEdit).setText("local")
        root.findViewById<EditText>(R.id.hostEdit).setText(LocalHostServer.baseUrl + "/upload")
        // Spinner position 2 is saved as application/json, as the assertion below checks.
        root.findViewById<Spinner>(R.id.mediaTypeSpinner).setSelection(2)
        root.findViewById<EditText>(R.id.imageFieldEdit).setText("image")
        root.findViewById<EditText>(R.id.responseImgEdit).setText("[]/url")
        settle()
        root.findViewById<android.view.View>(R.id.saveButton).performClick()
        // Saved (on another thread): the screen closes back to where it was opened from.
        idleUntil(activity, "saved") { MainActivity.navController(activity).currentDestination!!.id == R.id.mainFragment }
        assertEquals(R.id.mainFragment, MainActivity.navController(activity).currentDestination!!.id)
        val saved = rows().single { it.alia == "local" }
        assertEquals(before + 1, rows().size)
        assertEquals("application/json", saved.mediaType)
        assertEquals("[]/url", saved.responseImg)

        // Reopening the saved host shows what was typed.
        val again = open(saved.id).requireView()
        // The stored row fills the form asynchronously, so the host field is awaited before
        // anything is read.
        idleUntil(activity, "stored host") { again.findViewById<EditText>(R.id.hostEdit).text.isNotEmpty() }
        assertEquals(LocalHostServer.baseUrl + "/upload", again.findViewById<EditText>(R.id.hostEdit).text.toString())
        assertEquals(2, again.findViewById<Spinner>(R.id.mediaTypeSpinner).selectedItemPosition)
        assertEquals("image", again.findViewById<EditText>(R.id.imageFieldEdit).text.toString())
        // Renaming it and saving changes that row, adding none.
        again.findViewById<EditText>(R.id.aliasEdit).setText("renamed")
        again.findViewById<android.view.View>(R.id.saveButton).performClick()
        idleUntil(activity, "edited") { rows().any { it.alia == "renamed" } }
        assertEquals(before + 1, rows().size)
        // The id is unchanged after the rename, so the save updated the row rather than inserting
        // one.
        assertEquals(saved.id, rows().single { it.alia == "renamed" }.id)

        // The uploader, given the saved row, stores a picture on the host.
        runArchTasksInline()
        // A 16×16 RGB PNG in a temp file is the picture to upload.
        val image = File.createTempFile("photo", ".png").apply {
            ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", this)
        }
        val task = UploadTask(id = image.name, pureName = "photo", mimeType = "png", uri = Uri.fromFile(image).toString(),
            path = image.path, platform = "platform_diy", quality = 0)
        // The uploader is built from the root Koin scope, with the saved row as its parameter.
        val uploader = DiyCloudClientDefinition(GlobalContext.get().scopeRegistry.rootScope, parametersOf(saved))
        val live: LiveData<UploadTask> = uploader.upload(UploadImageProcessor(activity).process(task), task, AtomicInteger())
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds until the task state reads "4", idling the main looper so
        // posted values land. After the deadline the assertions fail with the task's msg or url.
        while (live.value?.state != "4" && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val done = live.value!!
        assertTrue(done.msg, done.isSuccess)
        assertTrue(done.url, done.url.startsWith(LocalHostServer.baseUrl + "/file/"))
    }

    @Test
    fun anEmptyUrlIsRefusedWithItsReasonAndNothingIsSaved() {
        val before = rows().size
        val page = open("create")
        val root = page.requireView()
        root.findViewById<EditText>(R.id.aliasEdit).setText("nothing")
        // Save is clicked with only an alias set, so validation must stop it.
        root.findViewById<android.view.View>(R.id.saveButton).performClick()
        settle()
        assertEquals("不能为空", root.findViewById<TextInputLayout>(R.id.urlTextInputLayout).error.toString())
        assertEquals(before, rows().size)
        // Still resumed means the page did not navigate back.
        assertTrue(page.isResumed)
    }
}
