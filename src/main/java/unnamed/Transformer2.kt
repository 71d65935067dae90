/*
 * One-argument callable that takes P1 in and returns R out, also a Result2.
 */
package unnamed

interface Transformer2<in P1, out R> : Result2<R> {
	operator fun invoke(p1: P1): R
}
