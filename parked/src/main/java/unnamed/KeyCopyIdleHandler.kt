package unnamed

import android.os.MessageQueue

class KeyCopyIdleHandler(
    private val flag: Boolean,
    private val keys: List<*>
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        Messages.show("复制 ${keys.size} 个 key 成功")
        // Returning true keeps this handler registered, so the message repeats on every idle;
        // false shows it once.
        return flag
    }
}
