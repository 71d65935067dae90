package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hands the three shortcuts, as one list, to [ShortcutManagerHelper].
 */
class ShortcutInjectJob(
    private val firstShortcut: ShortcutInfo,
    private val secondShortcut: ShortcutInfo,
    private val thirdShortcut: ShortcutInfo,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Adds all three shortcuts through one call, in first, second, third order.
        ShortcutManagerHelper.addShortcuts(
            listOf(firstShortcut, secondShortcut, thirdShortcut)
        )
    }
}
