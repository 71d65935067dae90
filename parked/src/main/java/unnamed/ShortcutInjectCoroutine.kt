/*
 * Holds three shortcuts and, when run, passes them in constructor order as one mutable list to
 * ShortcutHelper.addShortcuts.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

class ShortcutInjectCoroutine(
    private val shortcut: ShortcutInfo,
    private val otherShortcut: ShortcutInfo,
    private val extraShortcut: ShortcutInfo
) {

    suspend fun run(scope: CoroutineScope) {
        ShortcutHelper.addShortcuts(mutableListOf(shortcut, otherShortcut, extraShortcut))
    }
}
