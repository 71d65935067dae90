/*
 * Keeps three shortcuts from construction and hands them together to ShortcutSyncer whenever run
 * is called.
 */
package unnamed

import android.content.pm.ShortcutInfo

class ShortcutSyncJob(
    private val wechatShortcut: ShortcutInfo,
    private val alipayShortcut: ShortcutInfo,
    private val douyinShortcut: ShortcutInfo
) {

    /**
     * The list keeps the constructor's order, and a new list is built on each call.
     */
    fun run() {
        // 同步 3 个快捷方式
        ShortcutSyncer.syncShortcuts(
            listOf(wechatShortcut, alipayShortcut, douyinShortcut)
        )
    }
}
