/*
 * Calls the app's default uncaught-exception handler directly and follows the intents it and the
 * crash screen start: first the crash activity showing the exception text, then the send button's
 * mail chooser, then the restart button back to MainActivity. Each nextStartedActivity pops the
 * next intent Robolectric recorded, so the steps must run in this order.
 */
package com.quaravex.prinevex

import android.content.Intent
import android.os.Looper
import com.quaravex.prinevex.feature.crash.CrashActivity
import com.quaravex.prinevex.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anUncaughtExceptionOpensTheCrashScreenWithItsTextAndRestartGoesToMain() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // The handler is invoked on the test thread rather than by throwing, so the test keeps
        // running; the handler was installed by the start-up the looper just ran.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom in upload"))

        val crashIntent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, crashIntent.component?.className)
        // The recorded intent is replayed into a real CrashActivity, so the screen gets whatever
        // extras the handler put in it.
        val crash = Robolectric.buildActivity(CrashActivity::class.java, crashIntent).setup().get()
        assertTrue(crash.textView.text.contains("IllegalStateException: boom in upload"))

        // Sending opens the mail chooser, addressed to the developer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        crash.buttonSend.performClick()
        // The chooser wraps the mail intent in EXTRA_INTENT, so the recipients are read from the
        // inner intent.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf(app.getString(R.string.email_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        crash.button.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Restart both starts main and finishes the crash screen.
        assertTrue(crash.isFinishing)
    }
}
