package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands the three shortcuts over as one list.
fun injectShortcutsSuspend(
    firstShortcut: ShortcutInfo,
    secondShortcut: ShortcutInfo,
    thirdShortcut: ShortcutInfo,
): suspend CoroutineScope.() -> Unit = {
    ShortcutRegistry.add(listOf(firstShortcut, secondShortcut, thirdShortcut))
}
