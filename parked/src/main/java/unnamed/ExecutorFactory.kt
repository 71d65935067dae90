package unnamed

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Creates an executor with a single thread; a core thread is kept only when [keepAlive] is set.
 */
fun createExecutor(name: String?, keepAlive: Boolean): ThreadPoolExecutor {
    // Holds at most 128 pending tasks, and the pool never grows past one thread, so later
    // submissions cannot be queued once it is full.
    val queue = LinkedBlockingQueue<Runnable>(128)
    val threadFactory = ThreadFactory { runnable: Runnable ->
        NamedThread(runnable, name,
            "\u200bcom.bugsnag.android.BackgroundTaskServiceKt\$createExecutor\$threadFactory\$1")
    }

    // With a core size of zero, the single thread exits after 30 idle seconds.
    return NamedThreadPoolExecutor(if (keepAlive) 1 else 0, 1, 30L, TimeUnit.SECONDS,
        queue, threadFactory, "\u200bcom.bugsnag.android.BackgroundTaskServiceKt", true)
}
