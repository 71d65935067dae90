/*
 * Publishes three shortcuts in one call, handing them to ShortcutPublisher.publish as a single
 * list in argument order.
 */
package unnamed

import android.content.pm.ShortcutInfo
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.invoke(first: ShortcutInfo, second: ShortcutInfo, third: ShortcutInfo) {
    ShortcutPublisher.publish(listOf(first, second, third))
}
