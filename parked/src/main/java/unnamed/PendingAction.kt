package unnamed

/**
 * A Task that also exposes its RequestContext through requestContext().
 */
interface PendingAction : Task {

    /**
     * The [RequestContext] for the action.
     */
    fun requestContext(): RequestContext
}
