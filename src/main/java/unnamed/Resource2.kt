/*
 * Sealed base for resource states that carry a value with complete and shouldLoad flags, covariant
 * in T.
 */
package unnamed

sealed class Resource2<out T>(val complete: Boolean, val shouldLoad: Boolean, open val value: T) {

    companion object
}
