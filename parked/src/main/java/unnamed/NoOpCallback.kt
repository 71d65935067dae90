/*
 * A callable that does nothing, shared as the single noop instance.
 */
package unnamed

class NoOpCallback : () -> Unit {
    override fun invoke() {}
}

val noop = NoOpCallback()
