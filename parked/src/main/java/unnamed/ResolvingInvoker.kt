/*
 * Zero-argument callable that obtains a resolver from the target and runs it with
 * QiniuUploadRepository's class, the context and the wrapped function.
 */
package unnamed

class ResolvingInvoker(
    private val target: Target2,
    private val context: Context2,
    private val function: Function0<Any?>,
) : LambdaBase(arity = 0), Function0<Any?> {

    override fun invoke(): Any? {
        val target = target
        val context = context
        val handler = function
        val lookupClass = QiniuUploadRepository::class
        // A QiniuTarget resolves itself directly; any other target goes through lookup, fetch and
        // prepare, in that order.
        val resolved = if (target is QiniuTarget) {
            target.resolve()
        } else {
            target.lookup().fetch().prepare()
        }
        return resolved.run(lookupClass, context, handler)
    }
}
