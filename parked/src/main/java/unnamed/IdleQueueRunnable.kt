package unnamed

import android.os.Looper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class IdleQueueRunnable(
        private val flag: Boolean,
        private val fragment: HistoryFragment,
): Runnable {
    /**
     * Must run on a thread with a Looper, since it uses that thread's queue.
     */
    override fun run() {
        // Runs once the looper is idle; the handler stays registered while flag is true
        Looper.myQueue().addIdleHandler {
            fragment.launch {
                fragment.getHistoryModel().loadUploads(notify = false)

                delay(200)
                RecyclerViewHelper.scrollToPosition(fragment.getRecyclerView(), offset = 0)
            }

            // True repeats the load and scroll at every later idle.
            flag
        }
    }
}
