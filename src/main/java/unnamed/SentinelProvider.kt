/*
 * Singleton function object; calling it has no effect beyond returning Unit.
 */
package unnamed

object SentinelProvider : () -> Unit {
    override fun invoke() {}
}
