package unnamed

/**
 * Resolves an [UploadRepository] on invocation, using the task's own resolver
 * when it has one and otherwise the resolver reached through the task.
 */
class DelegatingCallChain(
    @JvmField val task: Task,
    @JvmField val context: Context,
    @JvmField val callback: Callback
) : FunctionBase(0), Callback {
    override fun invoke(): Any? {
        val current = task
        // A ScopedTask supplies its own resolver; any other task reaches one through pending,
        // transform, then validate.
        return (if (current is ScopedTask) current.resolver() else current.pending().transform().validate())
            .resolve(TypeLookup.forClass(UploadRepository::class.java), context, callback)
    }
}
