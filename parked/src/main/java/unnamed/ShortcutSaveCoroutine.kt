/*
 * Passes the three held shortcut entries, in list, seen, cache order, to ShortcutStore.save from a
 * suspending call.
 */
package unnamed

import android.content.pm.ShortcutInfo

class ShortcutSaveCoroutine(
    val list: ShortcutInfo,
    val seen: ShortcutInfo,
    val cache: ShortcutInfo
) {

    suspend fun save() {
        ShortcutStore.save(ShortcutArrays.wrap(arrayOf(list, seen, cache)))
    }
}
