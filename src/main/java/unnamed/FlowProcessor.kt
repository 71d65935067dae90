/*
 * Declares readiness checking and processing of a flow into continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class FlowProcessor<F> {
    abstract fun process(flow: F): Array<Continuation<Unit>>
    abstract fun isReady(flow: F): Boolean
}
