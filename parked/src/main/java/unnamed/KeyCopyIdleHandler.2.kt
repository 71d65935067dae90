/*
 * Logs the count of copied keys whenever the message queue goes idle; a true flag keeps the
 * handler registered for later idles.
 */
package unnamed

import android.os.MessageQueue

class KeyCopyIdleHandler(val flag: Boolean, val keys: List<*>) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        KeyLog.info("复制 ${keys.size} 个 key 成功")
        return flag
    }

}
