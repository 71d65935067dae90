/*
 * Holds three shortcuts and, when run as a suspending block on a coroutine scope, adds them
 * together as dynamic shortcuts.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

class InjectProtectCodeCoroutine7(
    val first: ShortcutInfo,
    val second: ShortcutInfo,
    val third: ShortcutInfo,
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A single call passes all three shortcuts, in constructor order.
        shortcutManager.addDynamicShortcuts(listOf(first, second, third))
    }
}
