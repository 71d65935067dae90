package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the three given shortcuts to [ShortcutUtil] as one list.
 */
internal suspend fun CoroutineScope.injectProtectCode(
    injectVersion: ShortcutInfo,
    invalidVersion: ShortcutInfo,
    empty: ShortcutInfo,
) {
    // Passes all three shortcuts in one call, ordered injectVersion, invalidVersion, then empty.
    ShortcutUtil.setDynamicShortcuts(
        listOf(
            injectVersion,
            invalidVersion,
            empty,
        )
    )
}
