/*
 * Opens HelloConfigureDialog through MainActivity's nav controller, types a user name and
 * password, and confirms. It then checks that the dialog is gone and that HelloRegistry, once
 * refreshed, holds both values. Navigating to the dialog again must show the stored name in its
 * first field. Koin is stopped after the test so the next one starts a new graph.
 */
package com.quaravex.prinevex.configure

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.HelloConfigureDialog
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.HelloRegistry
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

/** The Hello host dialog, opened from the nav graph, writes the account the Hello uploader signs in with, and shows it again. */
@RunWith(RobolectricTestRunner::class)
class HelloConfigureTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anAccountTypedIntoTheDialogIsSavedAndShownOnReopening() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val nav = MainActivity.navController(activity)
        // Dialogs opened by the nav graph live in the container fragment's child manager, which is
        // searched below.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager

        nav.navigate(R.id.helloConfigureDialog)
        settle()
        var dialog = host.fragments.filterIsInstance<HelloConfigureDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.spa).setText("hello-user")
        dialog.requireView().findViewById<EditText>(R.id.key).setText("hello-pass")
        // Lets work delayed on the main looper run before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_b).performClick()
        settle()
        // Only added HelloConfigureDialog instances count, so a dismissed instance still listed in
        // the manager does not fail this.
        assertTrue(host.fragments.none { it is DialogFragment && it.isAdded && it is HelloConfigureDialog })
        // The registry is refreshed before reading, so the asserts see what confirm stored.
        HelloRegistry.refresh()
        assertEquals("hello-user", HelloRegistry.name)
        assertEquals("hello-pass", HelloRegistry.password)

        nav.navigate(R.id.helloConfigureDialog)
        settle()
        // single() also fails if the first dialog is still in the manager alongside the new one.
        dialog = host.fragments.filterIsInstance<HelloConfigureDialog>().single()
        assertEquals("hello-user", dialog.requireView().findViewById<EditText>(R.id.spa).text.toString())
    }
}
