package unnamed

class ContextInvokerAlt(
    @JvmField val task: Task,
    @JvmField val context: ValueProvider,
    @JvmField val function: () -> Any?
) : () -> Any? {

    override fun invoke(): Any? {
        // A pending action supplies its target itself; any other task goes through the full lookup chain
        val inner = when (task) {
            is PendingAction -> task.resolveTarget()
            else -> task.resolveTask()
                .fetchTarget()
                .bindTarget()
        }

        // Same flow as ContextInvoker, except the call goes through the HelloRepository lookup
        // instead of CloudRepository.
        return inner.invokeWith(Resolver.lookup(HelloRepository::class.java), context, function)
    }

}
