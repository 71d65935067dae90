package unnamed

/**
 * Completion handler that ties a job's completion to one select clause.
 */
class SelectCompletionNode<in T, R>(
    private val select: SelectInstance<R>,
    private val block: suspend (T) -> R
) : CompletionNode() {
    override fun invoke(cause: Throwable?) {
        // Only the clause that wins the select hands the result on
        if (select.trySelect()) {
            job.completeSelect(select, block)
        }
    }
}
