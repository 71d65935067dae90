/*
 * Wraps the stored error and the registry's value for the context in a Result; that value is null
 * when the registry or its entry is missing.
 */
package unnamed

class FailureResultMapper(
    val reducer: ResultReducer,
    val error: Throwable,
    val registry: Registry?
) : LambdaBase(1), Transformer {
    override fun invoke(context: Context): Context {
        return reducer.reduce(context, Result(error, registry?.get(context)?.value())) as Context
    }
}
