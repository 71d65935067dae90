/*
 * Adds the three given shortcuts as dynamic shortcuts, in this list order, in one call.
 */
package unnamed

import android.content.pm.ShortcutInfo

/**
 * 注入三个动态shortcut
 */
suspend fun injectShortcuts(icon: ShortcutInfo, editIcon: ShortcutInfo, deleteIcon: ShortcutInfo) {
    ShortcutManagers.current.addDynamicShortcuts(listOf(icon, editIcon, deleteIcon))
}
