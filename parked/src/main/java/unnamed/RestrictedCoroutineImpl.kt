/*
 * Pins a restricted-suspension coroutine body to the empty coroutine context, checking its
 * completion at construction.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedCoroutineImpl(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
    init {
        if (completion != null) {
            // A null completion skips this check; a completion with a non-empty context throws
            // IllegalArgumentException.
            require(completion.context == EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
        }
    }
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
