/*
 * Wraps task as a zero-argument function that runs block with context under an UploadRepo type
 * token.
 */
package unnamed

class ClassCheckTaskUploadRepo(
    val task: Task,
    val context: ValueProvider,
    val block: Function0<Any?>
) : FunctionBase(0), Function0<Any?> {
    /**
     * The target comes from resolve for a PendingAction, otherwise from lookup, bind, load.
     */
    override fun invoke(): Any? =
        (if (task is PendingAction) task.resolve()
        else task.lookup().bind().load())
            .execute(TypeTokens.of(UploadRepo::class.java), context, block)
}
