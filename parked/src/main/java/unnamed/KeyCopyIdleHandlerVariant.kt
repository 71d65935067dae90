/*
 * Idle callback that reports the number of copied keys through Messages.show once the queue idles.
 */
package unnamed

import android.os.MessageQueue

class KeyCopyIdleHandlerVariant(
    private val flag: Boolean,
    private val keys: List<*>
) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        Messages.show("复制 ${keys.size} 个 key 成功")
        // True keeps this handler registered for later idle passes; false removes it after this
        // run.
        return flag
    }
}
