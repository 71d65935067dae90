/*
 * Adapts a child handle to cancellation: invoking it disposes the handle and ignores the cause.
 */
package unnamed

class DisposeOnCancel(
    @JvmField val handle: ChildHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        dispose(cause)
    }

    override fun dispose(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString() = "DisposeOnCancel[$handle]"
}
