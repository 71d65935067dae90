/*
 * Wraps a target, context and zero-argument function as a callable object. Invoking it resolves
 * the target, then runs the function through the resolved value with SmmsViewModel as the lookup
 * class.
 */
package unnamed

class ResolvingFallbackInvoker(
    private val target: Target2,
    private val context: Context2,
    private val function: Function0<Any?>,
) : LambdaBase(arity = 0), Function0<Any?> {

    override fun invoke(): Any? {
        val target = target
        val context = context
        val handler = function
        // Same steps as ResolvingInvoker, but run receives SmmsViewModel instead of
        // QiniuUploadRepository.
        val lookupClass = SmmsViewModel::class
        val resolved = if (target is QiniuTarget) {
            target.resolve()
        } else {
            target.lookup().fetch().prepare()
        }
        // Whatever run returns becomes this invoker's result.
        return resolved.run(lookupClass, context, handler)
    }
}
