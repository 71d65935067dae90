/*
 * Turns a ValueHolder into a Unit-returning function; each call runs holder.load().
 */
package unnamed

class CapturedValueProvider(private val holder: ValueHolder) : () -> Unit {
    override fun invoke() {
        holder.load()
    }
}
