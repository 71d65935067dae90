/*
 * Passes the three shortcut descriptions, in argument order, as one list to
 * ShortcutHelper.setShortcuts.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.injectProtectCode(info: ShortcutInfo, info1: ShortcutInfo, info2: ShortcutInfo) {
    ShortcutHelper.setShortcuts(listOf(info, info1, info2))
}
