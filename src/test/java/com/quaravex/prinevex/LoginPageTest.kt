package com.quaravex.prinevex

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.quaravex.prinevex.feature.login.LoginMailFragment
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.persistence.UserRegistry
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The login page, opened from the drawer, against the Bmob backend of the local host server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginPageTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aNewEmailIsOfferedSignUpAndConfirmingLogsInAndTheDrawerShowsTheUser() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps within half a second of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The drawer's account entry, while logged out, opens the login page.
        activity.findViewById<View>(R.id.menu_btn).performClick()
        draw(activity)
        activity.findViewById<View>(R.id.account_entry).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as LoginMailFragment
        // A night-mode change rebuilds the form; the rebuilt one still submits.
        page.onConfigurationChanged(page.resources.configuration)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = page.requireView()
        root.findViewById<EditText>(R.id.emailInput).setText("page@mail.example")
        root.findViewById<EditText>(R.id.passwordInput).setText("secret1")
        root.findViewById<Button>(R.id.submitButton).performClick()
        // The backend is asked whether the account exists; a new one is offered sign-up.
        val dialog = shownDialog<AlertDialog>(activity, "sign-up dialog")
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("page@mail.example"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Sign-up, then login: the page closes once the user is logged in.
        idleUntil(activity, "login") { !page.isAdded }
        UserRegistry.refresh()
        assertEquals("page@mail.example", UserRegistry.username)
        assertTrue(UserRegistry.sessionToken.isNotEmpty())
        // Back on the main screen, the drawer's header shows the user.
        assertEquals("page@mail.example", activity.findViewById<android.widget.TextView>(R.id.nickname).text.toString())
    }
}
