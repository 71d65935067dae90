/*
 * Two tests on the main screen built by Robolectric. The first covers the pages, the warning on
 * the first back press and the drawer's entries; the second covers the drawer's day/night toggle.
 * Fragments are found through the nav host's child fragment manager. The looper idles for a second
 * before each tap so that the tap is not taken as a double tap. Text checks use texts, mostly
 * skipping views that are not shown.
 */
package com.quaravex.prinevex

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.MainDrawerFragment
import unnamed.ThemeManager
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pagesThenBackAsksAgainBeforeExitAndTheMenuOpensTheDrawerWithItsEntries() {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() also proves that start-up put only the main fragment in the nav host.
        val main = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.single() as MainFragment
        // Taps within 500 ms of the clock's start count as double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The pages: the upload page is shown first; the account card and the collections are pages 0 and 1.
        assertTrue(main.childFragmentManager.findFragmentByTag("2") is unnamed.ImageUploadFragment)
        // createPageFragment builds a new page for an index; these checks do not look at the
        // pager's shown fragments.
        assertTrue(main.createPageFragment(0) is unnamed.HomeFragment)
        assertTrue(main.createPageFragment(1) is com.quaravex.prinevex.feature.collect.CollectContainerFragment)

        // The first back only warns; the activity stays.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The warning is searched only among shown texts, so a hidden copy of it would not count.
        assertTrue("再按一次退出" in texts(main.contentView) { !it.isShown }.joinToString())
        assertEquals(false, activity.isFinishing)

        main.menuBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The drawer slides in as it is drawn, as on a device's frames.
        draw(activity)
        // START is the side the drawer is attached to; this holds only after the two drawn frames.
        assertTrue(main.contentView.isDrawerVisible(GravityCompat.START))
        val shown = texts(main.contentView) { !it.isShown }
        // Each entry must be among the shown texts; the failure message lists all of them.
        for (entry in listOf("设置", "收藏", "会员", "反馈", "使用指南")) assertTrue("$entry in $shown", entry in shown)
    }

    @Test
    fun theDrawersModeToggleRebuildsTheScreenWithOneReadableDrawerAndTogglingBackRestoresTheDay() {
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A local function finds the drawer again on each call, because the toggle rebuilds the
        // screen and an earlier reference would point at the discarded fragment.
        fun drawer() = (controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as MainFragment)
            .childFragmentManager.fragments.filterIsInstance<MainDrawerFragment>().single()
        // Assumes the drawer's view has a plain ColorDrawable background; the cast fails
        // otherwise.
        fun background() = (drawer().requireView().background as ColorDrawable).color
        val day = background()
        // The first pass switches to night and the second back to day, and ThemeManager.isDark
        // must follow each click.
        for (night in listOf(true, false)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            drawer().requireView().findViewById<android.view.View>(R.id.mode_toggle).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(night, ThemeManager.isDark)
            // The texts whose colour is too close to the drawer's background to be read (readable ones are skipped).
            val faint = texts(drawer().requireView()) { it is TextView && abs(Color.luminance(it.currentTextColor) - Color.luminance(background())) > 0.3 }
            assertEquals(emptyList<String>(), faint)
        }
        // After toggling back, the background must equal the day colour captured before the loop.
        assertEquals(day, background())
    }
}
