package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hands the three shortcuts to [ShortcutHelper] as one list. */
class ProtectCodeInjectCoroutine (
    private val shortcut1: ShortcutInfo,
    private val shortcut2: ShortcutInfo,
    private val shortcut3: ShortcutInfo
) : suspend (CoroutineScope) -> Unit {
    /**
     * Implementing this suspend function type lets an instance be passed to launch as the block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // All three go in one call, in constructor order.
        ShortcutHelper.update(listOf(
            shortcut1,
            shortcut2,
            shortcut3
        ))
    }

}
