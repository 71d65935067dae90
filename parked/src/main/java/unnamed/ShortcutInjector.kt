package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a suspend lambda; the three shortcuts go to ShortcutStore.addShortcuts only when it
 * runs.
 */
fun injectShortcuts(
    one: ShortcutInfo,
    two: ShortcutInfo,
    three: ShortcutInfo
): suspend CoroutineScope.() -> Unit = {
    ShortcutStore.addShortcuts(listOf(one, two, three))
}
