package unnamed

/**
 * Captures a task, a value provider and a function so the call can run later as a plain () ->
 * Any?.
 */
class ContextInvoker(
    @JvmField val task: Task,
    @JvmField val context: ValueProvider,
    @JvmField val function: () -> Any?
) : () -> Any? {

    override fun invoke(): Any? {
        // A pending action supplies its target itself; any other task goes through the full lookup chain
        val inner = when (task) {
            is PendingAction -> task.resolveTarget()
            else -> task.resolveTask().fetchTarget().bindTarget()
        }

        // Resolver.lookup runs on every invocation, not once at construction.
        return inner.invokeWith(Resolver.lookup(CloudRepository::class.java), context, function)
    }

}
