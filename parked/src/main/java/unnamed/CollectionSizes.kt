/*
 * Reports an iterable's size without iterating it, which is possible only when it is a Collection.
 */
package unnamed

open class CollectionSizes : EmptyLists() {
    companion object {
        @JvmStatic
        fun <T> Iterable<T>.sizeOrNull(): Int? = when(this) {
            is Collection<T> -> size
            else -> null
        }

        /**
         * Non-collections yield defaultSize.
         */
        @JvmStatic
        fun <T> Iterable<T>.sizeOrDefault(defaultSize: Int): Int = when(this) {
            is Collection<T> -> size
            else -> defaultSize
        }
    }
}
