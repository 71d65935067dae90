/*
 * Runs a suspend block as a coroutine under the parent context; the continuation is created at
 * construction, and onStart launches it cancellably.
 */
package unnamed

/**
 * Scoped coroutine
 */
class ScopedCoroutine(
    parentContext: ExecutionContext,
    block: suspend ExecutionScope.() -> KotlinUnit
): ChildFailureHandler(parentContext, false) {

    // init

    private val continuation: ResultHandler<KotlinUnit> =
        CoroutineFactory.createUnintercepted(block, this, this)


    // from ChildFailureHandler

    override fun onStart() {
        CancellableStarter.startCancellable(continuation, this)
    }
}
