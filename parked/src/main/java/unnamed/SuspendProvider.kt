/*
 * Its suspending x() supplies a T, which may be null.
 */
package unnamed

interface SuspendProvider<T : Any?> : i90 {
    suspend fun x(): T
}
