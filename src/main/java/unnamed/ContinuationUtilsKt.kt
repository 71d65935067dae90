package unnamed

import kotlin.coroutines.Continuation

/** Does nothing with the given frame. */
fun suspendNoop(frame: Continuation<*>) {}

/** Does nothing with the given frame. */
fun suspendNoop2(frame: Continuation<*>) {}

/** Returns the given continuation unchanged. */
fun <T> passContinuation(completion: Continuation<T>): Continuation<T> = completion
