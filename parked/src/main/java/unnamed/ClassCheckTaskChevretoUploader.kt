/*
 * Wraps task as a zero-argument function that runs block with context under a ChevretoUploader
 * type token.
 */
package unnamed

class ClassCheckTaskChevretoUploader(
    val task: Task,
    val context: ValueProvider,
    val block: Function0<Any?>
) : FunctionBase(0), Function0<Any?> {
    /**
     * PendingAction tasks resolve directly; other tasks first go through lookup, bind and load.
     */
    override fun invoke(): Any? =
        (if (task is PendingAction) task.resolve()
        else task.lookup().bind().load())
            .execute(TypeTokens.of(ChevretoUploader::class.java), context, block)
}
