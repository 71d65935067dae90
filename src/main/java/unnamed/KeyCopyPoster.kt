/*
 * Must run on a looper thread; it defers the copy toast until that thread's queue idles.
 */
package unnamed

import android.os.Looper

class KeyCopyPoster(
    private val flag: Boolean,
    private val keys: List<*>
) : Runnable {
    override fun run() {
        Looper.myQueue().addIdleHandler(KeyCopyIdleHandler(flag, keys))
    }
}
