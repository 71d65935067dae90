/*
 * Holds a result value together with a callback to run if cancellation happens.
 */
package unnamed

data class CancellableResult(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
) {
    override fun toString(): String =
        "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
