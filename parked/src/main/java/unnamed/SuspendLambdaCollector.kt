/*
 * Implements a suspending function type, so a coroutine can pass the three constructor shortcuts
 * to ShortcutRegistry as one list.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that publishes the three given shortcuts together. */
class SuspendLambdaCollector(
    val firstShortcut: ShortcutInfo,
    val secondShortcut: ShortcutInfo,
    val thirdShortcut: ShortcutInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The list keeps constructor order: first, second, third.
        val shortcuts = listOf(firstShortcut, secondShortcut, thirdShortcut)
        ShortcutRegistry.setShortcuts(shortcuts)
    }
}
