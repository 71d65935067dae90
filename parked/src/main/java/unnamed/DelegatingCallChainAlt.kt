/*
 * Resolves a ServiceProvider when invoked, with the resolver taken from the task if it is a
 * ScopedTask and otherwise from its pending chain.
 */
package unnamed

/**
 * Same resolution as [DelegatingCallChain], for a [ServiceProvider].
 */
class DelegatingCallChainAlt(
    @JvmField val task: Task,
    @JvmField val context: Context,
    @JvmField val callback: Callback
) : FunctionBase(0), Callback {
    override fun invoke(): Any? {
        // The local copy lets the is-check smart cast current to ScopedTask.
        val current = task
        return (if (current is ScopedTask) current.resolver() else current.pending().transform().validate())
            .resolve(TypeLookup.forClass(ServiceProvider::class.java), context, callback)
    }
}
