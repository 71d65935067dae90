/*
 * Passes the three shortcuts, in argument order, as one list to
 * ShortcutManagerHolder.setDynamicShortcuts.
 */
package unnamed

import android.content.pm.ShortcutInfo

suspend fun injectProtectCodeCoroutine6(
    shortcut1: ShortcutInfo,
    shortcut2: ShortcutInfo,
    shortcut3: ShortcutInfo
) {
    ShortcutManagerHolder.setDynamicShortcuts(arrayListOf(shortcut1, shortcut2, shortcut3))
}
