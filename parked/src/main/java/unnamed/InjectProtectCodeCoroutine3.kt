/*
 * Passes the three shortcuts, in argument order, to ShortcutUpdater.update as one list.
 */
package unnamed

import android.content.pm.ShortcutInfo

suspend fun injectIntoCoroutine3(
    first: ShortcutInfo,
    second: ShortcutInfo,
    third: ShortcutInfo,
) {
    ShortcutUpdater.update(listOf(first, second, third))
}
