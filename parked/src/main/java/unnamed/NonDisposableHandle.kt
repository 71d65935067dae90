/*
 * Singleton handle with no parent whose dispose does nothing and whose handleError always returns
 * false.
 */
package unnamed

object NonDisposableHandle : ChildHandle, FailableNode {
    override val parent: Job?
        get() = null

    override fun dispose() {
    }

    override fun toString(): String = "NonDisposableHandle"

    override fun handleError(cause: Throwable): Boolean {
        return false
    }
}
