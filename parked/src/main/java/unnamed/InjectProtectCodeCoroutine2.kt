/*
 * Hands three shortcuts, in argument order, to ShortcutPublisher.instance.publish as one list.
 */
package unnamed

import android.content.pm.ShortcutInfo

suspend fun injectProtectCode2(one: ShortcutInfo, two: ShortcutInfo, three: ShortcutInfo) {
    ShortcutPublisher.instance.publish(
            listOf(one, two, three))
}
