package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hands the three shortcuts to [ShortcutHelper] as one list. */
class ShortcutInjector3(
    val first: ShortcutInfo,
    val shortcutSecond: ShortcutInfo,
    val third: ShortcutInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // All three go in one call, in constructor order: first, shortcutSecond, third.
        ShortcutHelper.updateShortcuts(listOf(first, shortcutSecond, third))
    }
}
