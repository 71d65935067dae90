/*
 * Builds launcher shortcuts from a name, an icon resource and an intent, and publishes a list of
 * them as the app's dynamic shortcuts, replacing any set before.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

@TargetApi(Build.VERSION_CODES.N_MR1)
object ShortcutHelper {

    // 设置动态快捷方式的方法
    fun setDynamic(shortcutsList: List<ShortcutInfo>) {
        val shortcutManager = appContext().getSystemService<ShortcutManager>(ShortcutManager::class.java)
        shortcutManager.setDynamicShortcuts(shortcutsList)
    }

    fun createShortcut(name: String, drawable: Int, intent: Intent): ShortcutInfo {
        // The name serves as both the shortcut ID and its labels, so two shortcuts with the same
        // name share one ID.
        return ShortcutInfo.Builder(appContext(), name)
            .setShortLabel(name)
            .setLongLabel(name)
            .setIcon(Icon.createWithResource(appContext(), drawable))
            .setIntent(intent)
            .build()
    }

}
