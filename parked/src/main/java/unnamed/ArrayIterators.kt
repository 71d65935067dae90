/*
 * Wraps any typed array in an Iterator by handing it to ArrayIterator.
 */
package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
