/*
 * Toasts the count of copied keys through Messages.toast when the message queue goes idle.
 */
package unnamed

import android.os.MessageQueue
import com.toolkit.core.utils.ToastUtils as Messages

class KeyCopyIdleHandler(
    private val flag: Boolean,
    private val keys: List<*>
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        Messages.toast("复制 ${keys.size} 个 key 成功")
        // True keeps this handler registered for later idle passes; false removes it after this
        // run.
        return flag
    }
}
