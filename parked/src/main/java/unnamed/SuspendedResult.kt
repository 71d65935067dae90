/*
 * Exposes the coroutine suspension marker through a static getter on an open CoroutineBase
 * subclass.
 */
package unnamed

open class SuspendedResult : CoroutineBase() {
    companion object {
        @JvmStatic
        val SUSPENDED_MARKER: Any
            get() = CoroutineState.COROUTINE_SUSPENDED
    }
}
