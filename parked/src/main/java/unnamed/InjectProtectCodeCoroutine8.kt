/*
 * Passes the three ShortcutInfo objects to ShortcutRegistry in one call.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

class InjectProtectCodeCoroutine8(private val info: ShortcutInfo, private val info1: ShortcutInfo, private val info2: ShortcutInfo) {
    /**
     * Needs a CoroutineScope receiver and must be called from a coroutine.
     */
    suspend fun CoroutineScope.secondShortcut() {
        ShortcutRegistry.addShortcuts(listOf(info, info1, info2))
    }
}
