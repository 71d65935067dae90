/*
 * Builds MainActivity to reach the main fragment inside its navigation graph, then calls
 * SessionGuard.checkLogin with and without a session. Without one it returns false and the current
 * destination becomes the login page; with one it returns true and the main page stays current.
 */
package com.quaravex.prinevex

import android.os.Looper
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import com.quaravex.prinevex.persistence.UserRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SessionGuard

/** SessionGuard.checkLogin on the app's main page, inside MainActivity's navigation graph. */
@RunWith(RobolectricTestRunner::class)
class SessionGuardTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Idles first so start-up work has run before the activity is built; the single() cast checks
     * the host holds only the main fragment.
     */
    private fun mainPage(): Pair<MainActivity, MainFragment> {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.single() as MainFragment
        return activity to main
    }

    @Test
    fun aLoggedOutUserIsSentToTheLoginPage() {
        val (activity, main) = mainPage()
        // Clearing the registry removes any session token, so the guard must refuse.
        UserRegistry.reset()
        assertFalse(SessionGuard.checkLogin(main))
        // The navigation to the login page is run off the looper before the current destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginMailFragment, MainActivity.navController(activity).currentDestination!!.id)
    }

    @Test
    fun aLoggedInUserStaysOnThePage() {
        val (activity, main) = mainPage()
        // Setting only a non-empty session token is enough here for checkLogin to return true.
        UserRegistry.sessionToken = "a-session"
        assertTrue(SessionGuard.checkLogin(main))
        assertEquals(R.id.mainFragment, MainActivity.navController(activity).currentDestination!!.id)
    }
}
