package unnamed

class DeferredTaskRunner(
    val target: Target2,
    val context: Context2,
    val block: (() -> Any?)?,
) : () -> Any {
    /**
     * The block may be null; it is passed to runTask as given.
     */
    override fun invoke(): Any {
        // Scoped targets use their own scope, others fall back to the root scope.
        return (if (target is ResolvedTarget) target.resolveTarget()
        else target.createSession()
            .bindContext()
            .rootScope())
            .runTask(ImageListState::class, context, block)
    }
}
