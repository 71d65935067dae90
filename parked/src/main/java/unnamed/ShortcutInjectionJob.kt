package unnamed

import android.content.pm.ShortcutInfo

/**
 * Hands the three shortcuts to [ShortcutHelper] as one list.
 */
private suspend fun shortcutInjectionJob(firstShortcut: ShortcutInfo, secondShortcut: ShortcutInfo, thirdShortcut: ShortcutInfo)
{
    // The list keeps the parameter order: first, second, then third.
    ShortcutHelper.updateShortcuts(listOf(firstShortcut, secondShortcut, thirdShortcut))
}
