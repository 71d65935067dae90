/*
 * Publishes the upload, status and settings shortcuts together as one dynamic list, in that order.
 */
package com.quaravex.prinevex.feature.main

import android.content.pm.ShortcutInfo
import unnamed.ShortcutHelper

internal fun setupShortcuts(
    uploadShortcut: ShortcutInfo,
    statusShortcut: ShortcutInfo,
    settingsShortcut: ShortcutInfo,
) {
    ShortcutHelper.setDynamic(listOf(uploadShortcut, statusShortcut, settingsShortcut))
}
