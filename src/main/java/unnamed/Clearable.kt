/*
 * Functional interface with a single clear action, so a lambda can implement it.
 */
package unnamed

fun interface Clearable {
    fun clear()
}
