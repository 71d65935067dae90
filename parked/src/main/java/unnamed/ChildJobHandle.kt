/*
 * Connects a child task to its owning job: invoking the handle tells the child that its parent was
 * cancelled, and handleError passes errors to the owning job.
 */
package unnamed

/**
 * Job handler for parent-child relationship
 */
class ChildJobHandle(
    private val childJob: ChildTask
): CancellingNode(), FailableNode {
    override val parent: CoroutineJob get() = owningJob()

    override fun invoke(cause: Throwable?): KotlinUnit {
        cancelParent(cause)
        return KotlinUnit
    }

    override fun cancelParent(e: Throwable?) {
        childJob.onParentCancelled(owningJob())
    }

    override fun handleError(cause: Throwable): Boolean =
        owningJob().onChildCancelled(cause)
}
