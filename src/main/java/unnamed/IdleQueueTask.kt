/*
 * Registers an idle handler on the calling thread's Looper queue that posts a token-expired event
 * when that queue becomes idle.
 */
package unnamed

import android.os.Looper
import android.os.MessageQueue
import com.quaravex.prinevex.model.OnTokenExpiredEvent

class IdleQueueTask(val flag: Boolean) : Runnable {

    override fun run() {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                LiveEventBusCore.instance.post(OnTokenExpiredEvent())
                // Returning true keeps the handler registered, so the event posts at every idle;
                // false removes it after the first post.
                return flag
            }
        })
    }

}
