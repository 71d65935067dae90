/*
 * Run on a looper thread, it queues a KeyCopyIdleHandlerVariant so the report waits until that
 * thread's queue is idle.
 */
package unnamed

import android.os.Looper

class KeyCopyPosterVariant(
    private val flag: Boolean,
    private val keys: List<*>
) : Runnable {
    override fun run() {
        Looper.myQueue().addIdleHandler(KeyCopyIdleHandlerVariant(flag, keys))
    }
}
