/*
 * Attaches the given Future, wrapped in FutureWrapper, to the cancellable continuation.
 */
package unnamed

import java.util.concurrent.Future

fun bindFuture(
    continuation: CancellableContinuation<*>,
    future: Future<*>
) {
    continuation.attach(FutureWrapper(future))
}
