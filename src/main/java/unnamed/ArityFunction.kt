/*
 * Extends Result2 with an arity value that callers can read.
 */
package unnamed

interface ArityFunction<R> : Result2<R> {
    val arity: Int
}
