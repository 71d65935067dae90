/*
 * Exposes a JVM-static instance property whose getter always returns null.
 */
package unnamed

class PlaceholderStub {
    companion object {
        @JvmStatic
        val instance: StubBase?
            get() = null
    }
}
