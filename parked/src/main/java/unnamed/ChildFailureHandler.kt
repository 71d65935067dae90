package unnamed

import kotlin.coroutines.CoroutineContext

open class ChildFailureHandler(
    parentContext: CoroutineContext
, active: Boolean) : JobBase<Unit>(parentContext, true, active) {
    // Passes the failure on to be reported and marks it as handled.
    override fun handleException(exception: Throwable): Boolean {
        // Reports under the current scope, not the parent context passed in.
        ExceptionHandling.reportUncaught(
            coroutineContext = currentScope()
            , exception = exception
        )
        return true
    }
}
