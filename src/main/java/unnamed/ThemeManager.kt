/*
 * Maps a three-way choice of dark, light or follow-system onto AppCompat's process-wide default
 * night mode and reads it back. setDarkMode stores the chosen index in AppConfigurationRegistry,
 * then applies it through the mode setter. The mode getter derives its value from
 * AppCompatDelegate each time it is read. isDark and isSystemNight resolve FollowSystem against a
 * configuration's night bits, and context is fetched from Koin on first use.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import org.koin.java.KoinJavaComponent

object ThemeManager {
    private val lazyContext: Lazy<Context> = KoinJavaComponent.inject(Context::class.java)
    sealed class ThemeMode {
        object Dark : ThemeMode()
        object Light : ThemeMode()
        object FollowSystem : ThemeMode()
    }

    /**
     * True only above API 26, so devices on O itself report false.
     */
    val supportsSystemNightMode
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.O

    /**
     * The order is fixed: 0 dark, 1 light, 2 follow system, matching setDarkMode and modeName.
     */
    val themeNames = arrayOf("深色模式", "浅色模式", "跟随系统")

    /**
     * Any AppCompat value other than NO or YES, including the unspecified default, reads back as
     * FollowSystem.
     */
    var mode: ThemeMode = ThemeMode.FollowSystem
        get() = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> ThemeMode.Light
            AppCompatDelegate.MODE_NIGHT_YES -> ThemeMode.Dark
            else -> ThemeMode.FollowSystem
        }
        set(value) {
            when (value) {
                ThemeMode.Dark -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )

                ThemeMode.Light -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )

                ThemeMode.FollowSystem -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            }
            field = value
        }

    // The index follows the order of themeNames.
    fun setDarkMode(index: Int) {
        // The raw index is persisted before mapping, so an index of 7 is stored as 7 while mode
        // becomes FollowSystem.
        AppConfigurationRegistry.darkMode = index
        mode = when (index) {
            0 -> ThemeMode.Dark
            1 -> ThemeMode.Light
            2 -> ThemeMode.FollowSystem
            else -> ThemeMode.FollowSystem
        }
    }

    val modeName: String
        get() = when (mode) {
            ThemeMode.Dark -> themeNames[0]
            ThemeMode.Light -> themeNames[1]
            ThemeMode.FollowSystem -> themeNames[2]
        }

    val isDark: Boolean
        get() {
            // && binds tighter than ||, so Dark is always true, Light always false, and
            // FollowSystem depends on the context's current night bits.
            return mode is ThemeMode.Dark || mode is ThemeMode.FollowSystem &&
                    (context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

    /**
     * Uses the same rule as isDark, but tests the configuration the caller passes in.
     */
    fun isSystemNight(newConfig: Configuration): Boolean {
        return mode is ThemeMode.Dark || mode is ThemeMode.FollowSystem &&
                (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    val context: Context
        get() = lazyContext.value
}
