/*
 * Sends a coroutine exception to each handler found by ServiceLoader, then to Reporter, and
 * finally to the current thread's uncaught exception handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

// Handlers registered through ServiceLoader
val handlers: List<CoroutineExceptionHandler> = ServiceLoader.load(
    CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader
).iterator()
    .asSequence()
    .toList()


fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            // A throwing handler does not stop the loop; its error is merged with the original and
            // passed to the thread's handler.
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(
                currentThread, ExceptionMerger.merge(exception, t)
            )
        }
    }
    val currentThread = Thread.currentThread()
    // Reporting failures are swallowed so the final hand-off still runs.
    runCatching {
        Reporter.report(exception, ExceptionWrapper(context))
    }
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
