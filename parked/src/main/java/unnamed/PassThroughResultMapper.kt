/*
 * Wraps the fixed value in a Success and lets the reducer derive the new context from it.
 */
package unnamed

class PassThroughResultMapper(
    val reducer: ResultReducer,
    val value: Any?
) : LambdaBase(1), Transformer {
    override fun invoke(context: Context): Context {
        return reducer.reduce(context, Success(value)) as Context
    }
}
