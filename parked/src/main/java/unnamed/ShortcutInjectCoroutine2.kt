/*
 * Bundles the three shortcuts, in argument order, into one list for
 * ShortcutManagers.setDynamicShortcuts.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.injectShortcuts(first: ShortcutInfo, second: ShortcutInfo, third: ShortcutInfo) {
    ShortcutManagers.setDynamicShortcuts(ShortcutLists.of(first, second, third))
}
