/*
 * Wraps a ValueHolder as a no-argument function that calls load() on every invocation.
 */
package unnamed

class CapturedActionProvider(private val holder: ValueHolder) : () -> Unit {
    override fun invoke() {
        holder.load()
    }
}
