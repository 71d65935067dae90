package com.quaravex.prinevex

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.quaravex.prinevex.feature.login.LoginMailFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Parked with LoginMailFragment (it waits for MainViewModel.checkAccount/sendResetMail). */
@RunWith(RobolectricTestRunner::class)
class LoginPageTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun settle() = repeat(60) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun aNewEmailIsOfferedSignUpAndConfirmingLogsIn() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = LoginMailFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val root = page.requireView()
        root.findViewById<EditText>(R.id.emailInput).setText("page@mail.example")
        root.findViewById<EditText>(R.id.passwordInput).setText("secret1")
        // The submit button ignores clicks within half a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<Button>(R.id.submitButton).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("page@mail.example"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        UserRegistry.refresh()
        assertEquals("page@mail.example", UserRegistry.username)
        assertTrue(UserRegistry.sessionToken.isNotEmpty())
    }
}
