/*
 * Thin extension wrappers that forward shutdown, cancellation and reportable requests to
 * FutureTaskSupport or ContinuationFutureSupport, passing the receiver as the first argument.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future

fun CosClient.shutdown() {
    FutureTaskSupport.shutdown(this)
}

fun CoroutineContext.shutdown() {
    FutureTaskSupport.shutdown(this)
}

fun CancellableContinuation<*>.cancelFuture(future: Future<*>) {
    ContinuationFutureSupport.cancelFuture(this, future)
}

/**
 * Omitting e passes null on to FutureTaskSupport.cancel.
 */
fun CoroutineContext.cancel(e: CancellationException? = null) {
    FutureTaskSupport.cancel(this, e)
}

fun reportable(client: CosClient? = null): Reportable = FutureTaskSupport.reportable(client)
