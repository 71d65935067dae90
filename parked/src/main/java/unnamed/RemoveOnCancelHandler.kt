package unnamed

/** Removes [node] from its list when invoked. */
class RemoveOnCancelHandler(
    private val node: LockFreeLinkedListNode
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        // The cause is ignored; the node is removed whatever the cancellation reason.
        node.remove()
    }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
