package com.quaravex.prinevex

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SessionGuard

/**
 * SessionGuard.checkLogin on a page of the app's navigation graph (res/xml/graph.xml). The log-in page
 * itself is not in the build yet, so the graph's fragment destinations are entered by a navigator that
 * only records them instead of creating the fragments.
 */
@RunWith(RobolectricTestRunner::class)
class SessionGuardTest {
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    }

    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun pageOnTheGraph(): Pair<Page, NavHostController> {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(RecordingNavigator())
            setGraph(R.xml.graph)
        }
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), navController)
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page to navController
    }

    @Test
    fun aLoggedOutUserIsSentToTheLoginPage() {
        val (page, navController) = pageOnTheGraph()
        UserRegistry.reset()
        assertFalse(SessionGuard.checkLogin(page))
        assertEquals(R.id.loginMailFragment, navController.currentDestination!!.id)
    }

    @Test
    fun aLoggedInUserStaysOnThePage() {
        val (page, navController) = pageOnTheGraph()
        UserRegistry.sessionToken = "a-session"
        assertTrue(SessionGuard.checkLogin(page))
        assertEquals(R.id.mainFragment, navController.currentDestination!!.id)
    }
}
