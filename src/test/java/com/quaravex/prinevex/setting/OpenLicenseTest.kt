/*
 * Checks that the settings screen's open-licence row leads to a licence list whose first row opens
 * the web view on that library's address. The test drives a real MainActivity under Robolectric:
 * it clicks through the menu and pages entry, finds the current fragment under the navigation
 * host, clicks rows, and asserts on the navigation destination and its arguments. After each
 * click, the main looper is idled and the activity redrawn so the next lookup sees laid-out views.
 */
package com.quaravex.prinevex.setting

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.mvrx.Mavericks
import com.quaravex.prinevex.R
import com.quaravex.prinevex.draw
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.OpenLicensePage
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.idleUntil
import com.quaravex.prinevex.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenLicenseTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Advances the main looper's clock by one second, so messages posted with a delay run as well
     * as those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun licenceRowOfTheSettingsOpensTheLibraryPageInTheWebView() {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.pages_entry).performClick()
        idle()
        draw(activity)
        // The primary navigation fragment is the nav host; the last fragment in its child manager
        // is the destination now on screen.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val settings = host.childFragmentManager.fragments.last() as SettingFragment

        // The settings row 开源许可 (the last one) opens the licence page.
        val list = settings.recyclerView
        idleUntil(activity, "settings rows") { list.childCount > 0 }
        // A RecyclerView only has child views for laid-out items, so scrolling to the last
        // position first makes the last settings row one of the children searched below.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        (0 until list.childCount).map { list.getChildAt(it) }.first { "开源许可" in texts(it) { !it.isShown } }.performClick()
        idle()
        draw(activity)
        val page = host.childFragmentManager.fragments.last() as OpenLicensePage
        val rows = page.recyclerView
        // The first licence row should show the library name and its address, in that order.
        assertEquals(listOf("mavericks", "https://github.com/airbnb/mavericks"), texts(rows.getChildAt(0)) { !it.isShown })

        // Its first row opens the web view on that library's page.
        rows.getChildAt(0).performClick()
        idle()
        val nav = NavHostFragment.findNavController(host)
        assertEquals(R.id.webViewFragment, nav.currentDestination!!.id)
        // Navigation arguments are read back under Mavericks' argument key, where the licence page
        // put the WebViewArgs.
        val args = nav.currentBackStackEntry!!.arguments!!.getParcelable<WebViewArgs>(Mavericks.KEY_ARG)!!
        assertEquals("https://github.com/airbnb/mavericks", args.url)
    }
}
