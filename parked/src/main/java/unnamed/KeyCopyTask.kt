/*
 * Run on a Looper thread; this registers the idle logger on that thread's own queue.
 */
package unnamed

import android.os.Looper

class KeyCopyTask(val flag: Boolean, val keys: List<*>) : Runnable {
    override fun run() {
        Looper.myQueue().addIdleHandler(KeyCopyIdleHandler(flag, keys))
    }

}
