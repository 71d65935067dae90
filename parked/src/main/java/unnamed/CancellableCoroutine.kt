/*
 * Wraps a caller's continuation and hands results back to it, either directly in afterResume or
 * through its interceptor in resumeCancellableWith. Both paths first pass the result through
 * recoverResult.
 */
package unnamed

class CancellableCoroutine<T>(context: CoroutineContext, uCont: Continuation<in T>) :
    DispatchedTask<T>(context, true, true), Chainable {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val continuation: Continuation<T> = uCont as Continuation<T>

    override fun isDispatchNeeded(): Boolean = true

    override fun afterResume(result: Any?) {
        continuation.resumeWith(recoverResult(result, continuation))
    }

    /**
     * Null when there is no parent handle.
     */
    val parentJob: Job? get() = parentHandle()?.parent

    // Resumes through the continuation's interceptor instead of resuming it directly.
    override fun resumeCancellableWith(result: Any?) {
        continuation.intercepted().dispatchResume(recoverResult(result, continuation))
    }

    /**
     * Null unless the wrapped continuation itself implements Chainable.
     */
    override fun getChainable(): Chainable? = continuation as? Chainable
}
