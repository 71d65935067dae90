/*
 * Defines an infix to that builds a Pair from two values.
 */
package unnamed

infix fun <A,B> A.to(that: B): Pair<A,B> = Pair(this, that)
