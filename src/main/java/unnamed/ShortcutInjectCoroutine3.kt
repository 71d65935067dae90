/*
 * Holds three shortcuts and, when invoked, passes them as one list, in constructor order, to
 * ShortcutHelper.setDynamic.
 */
package unnamed

import android.content.pm.ShortcutInfo

class ShortcutInjectCoroutine3(
    private val info: ShortcutInfo,
    private val info1: ShortcutInfo,
    private val info2: ShortcutInfo
) {
    suspend operator fun invoke() {
        ShortcutHelper.setDynamic(listOf(info, info1, info2))
    }
}
