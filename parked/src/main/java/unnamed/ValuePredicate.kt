/*
 * Extends SuspendProvider with a boolean test on a value of its type.
 */
package unnamed

interface ValuePredicate<T> : SuspendProvider<T> {
    fun test(value: T): Boolean
}
