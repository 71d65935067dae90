/*
 * Static helpers: an upper-bound check for an index, and creation of an array with another array's
 * runtime element type.
 */
package unnamed

object ArrayUtils {
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        // A toIndex equal to size passes; only larger values throw.
        if (toIndex > size) throw IndexOutOfBoundsException(
            "toIndex ($toIndex) is greater than size ($size)."
        )
    }

    @JvmStatic
    fun <T> newArray(reference: Array<T>, size: Int): Array<T> {
        val array: Array<T> = java.lang.reflect.Array.newInstance(
            reference.javaClass.componentType,
            size
        ) as Array<T>
        return array
    }
}
