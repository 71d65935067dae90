/*
 * A shared object whose iterator is EmptyIterator and whose withCount ignores n, returning itself.
 */
package unnamed

internal object SingletonIterable : Collectable<Any>, Sized<Any> {
    override fun iterator(): Iterator<Any> {
        return EmptyIterator
    }

    override fun withCount(n: Int): SingletonIterable {
        return this
    }
}
