/*
 * Joins strings with a delimiter and swaps two entries of a mutable list in place.
 */
package unnamed

fun Collection<String>.joinWithDelimiter(delimiter: String): String {
    val sb = StringBuilder()
    this.forEachIndexed { idx, value ->
        if (idx != size - 1) sb.append(value).append(delimiter)
        else sb.append(value)
    }
    return sb.toString()
}

fun <T> MutableList<T>.swapElements(position1: Int, position2: Int): List<T> {
    val cache = this[position1]
    val other = this[position2]
    // Both values are read first, so the removes and adds that follow can't lose either one.
    this.removeAt(position1)
    this.add(position1, other)
    this.removeAt(position2)
    this.add(position2, cache)
    return this
}
