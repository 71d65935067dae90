/*
 * An inlined wrapper over System.nanoTime(), for timing intervals rather than reading wall-clock
 * time.
 */
package unnamed

public object Clock {
    @Suppress("NOTHING_TO_INLINE")
    public inline fun nanoTime(): Long = System.nanoTime()
}
