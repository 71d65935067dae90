package com.quaravex.prinevex

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.quaravex.prinevex.feature.main.MainActivity
import com.quaravex.prinevex.feature.setting.SettingFragment
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // The list row whose title is this text, scrolled into view.
    private fun row(fragment: SettingFragment, title: String): ViewGroup {
        val list = fragment.recyclerView
        idleUntil(fragment.requireActivity(), "settings rows") { list.childCount > 0 }
        for (position in listOf(0, list.adapter!!.itemCount - 1)) {
            list.scrollToPosition(position)
            idle()
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i) as ViewGroup
                if (title in texts(row) { !it.isShown }) return row
            }
        }
        error("no row $title in ${texts(list) { !it.isShown }}")
    }

    // Opens the drawer's 设置 entry and returns the settings page.
    private fun openSettings(activity: MainActivity): SettingFragment {
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.pages_entry).performClick()
        idle()
        draw(activity)
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.fragments.last() as SettingFragment
    }

    @Test
    fun settingsListSwitchPersistsClearCacheAndNightMode() {
        val cached = File(RuntimeEnvironmentHolder.cacheDir(), "img/cached.bin")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(ByteArray(3 * 1024 * 1024))

        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()

        // The drawer's 设置 opens the settings list with its rows.
        var settings = openSettings(activity)
        val shown = texts(settings.requireView()) { !it.isShown }
        for (item in listOf("设置", "关于应用", "分享给好友", "图床平台", "选择沙盒目录", "上传后自动打开图库"))
            assertTrue("$item in $shown", item in shown)
        val cacheRow = texts(row(settings, "清除缓存")) { !it.isShown }
        assertTrue("3M in $cacheRow", "3M" in cacheRow)

        // A switch stores its setting; the page opened again shows it checked.
        assertFalse(AppConfigurationRegistry.isAutoOpenGallery)
        (row(settings, "上传后自动打开图库").getChildAt(2) as SwitchCompat).performClick()
        idle()
        assertTrue(AppConfigurationRegistry.isAutoOpenGallery)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        settings = openSettings(activity)
        assertTrue((row(settings, "上传后自动打开图库").getChildAt(2) as SwitchCompat).isChecked)

        // Clear cache empties the cache directory it measured and shows the new size.
        row(settings, "清除缓存").performClick()
        idle()
        assertEquals(0L, RuntimeEnvironmentHolder.cacheDir().walkTopDown().filter { it.isFile }.sumOf { it.length() })
        assertTrue("0M" in texts(row(settings, "清除缓存")) { !it.isShown })

        // The drawer's mode toggle stores night mode and applies it. From the light theme: while the
        // theme follows the system the toggle also toasts, and Robolectric's Toast can't make the
        // app's empty shared toast.
        unnamed.ThemeManager.setDarkMode(1)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.findViewById<View>(R.id.menu_btn).performClick()
        idle()
        draw(activity)
        activity.findViewById<View>(R.id.mode_toggle).performClick()
        idle()
        assertEquals(0, AppConfigurationRegistry.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}

private object RuntimeEnvironmentHolder {
    fun cacheDir(): File = org.robolectric.RuntimeEnvironment.getApplication().cacheDir
}
