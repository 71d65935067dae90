/*
 * Generic receiver interface whose single method, emit, may suspend while accepting a value.
 */
package unnamed

interface SuspendSink<T> {
    suspend fun emit(value: T)
}
