/*
 * Checks in a single test that a token typed into the SM.MS dialog reaches the configuration
 * registry and is shown again when the dialog reopens. The local host server starts before the
 * activity is built. Navigation then goes through the activity's nav controller, and the dialog is
 * looked up in the nav host's child fragment manager. tearDown stops Koin so the next activity can
 * start it again.
 */
package com.quaravex.prinevex.configure

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.SmmsConfigureDialog
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.settle
import java.time.Duration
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

/** The SM.MS token dialog, opened from the nav graph, writes the token the SM.MS uploader sends, and shows it again. */
@RunWith(RobolectricTestRunner::class)
class SmmsConfigureTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aTokenTypedIntoTheDialogIsSavedAndShownOnReopening() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val nav = MainActivity.navController(activity)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager

        nav.navigate(R.id.smmsConfigureDialog)
        settle()
        var dialog = host.fragments.filterIsInstance<SmmsConfigureDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.smms_token_edit_text_layout).setText("token-typed-in")
        // A second of looper time passes between typing and the confirm click, so delayed work
        // posted by the edit has run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<android.view.View>(R.id.smms_token_confirm_text).performClick()
        settle()
        // Confirming must close the dialog, so no added SmmsConfigureDialog may remain.
        assertTrue(host.fragments.none { it is DialogFragment && it.isAdded && it is SmmsConfigureDialog })
        // The registry is refreshed before its token is read, so the assertion sees the value the
        // dialog stored.
        SmmsConfigurationRegistry.refresh()
        assertEquals("token-typed-in", SmmsConfigurationRegistry.token)

        nav.navigate(R.id.smmsConfigureDialog)
        settle()
        // single() also shows that the closed dialog was removed, leaving only the reopened one.
        dialog = host.fragments.filterIsInstance<SmmsConfigureDialog>().single()
        assertEquals("token-typed-in", dialog.requireView().findViewById<EditText>(R.id.smms_token_edit_text_layout).text.toString())
    }
}
