/*
 * Single shared no-argument function whose invocation does nothing and returns Unit.
 */
package unnamed

object DefaultValueProvider : () -> Unit {
    override fun invoke() {}
}
