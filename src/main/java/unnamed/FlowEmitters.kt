package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

// Suspending emit reference, typed as a plain three-argument function.
@Suppress("UNCHECKED_CAST")
val emitter =
    FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
