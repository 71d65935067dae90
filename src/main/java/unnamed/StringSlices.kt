package unnamed

/**
 * Returns a string with the first [n] characters removed.
 * @throws [IllegalArgumentException] if [n] is negative.
 */
public fun String.dropFirst(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // Counts past the end are clamped: "abc".dropFirst(5) gives "".
    return substring(n.coerceAtMost(length))
}

/**
 * Returns a string containing only the first [n] characters.
 * @throws [IllegalArgumentException] if [n] is negative.
 */
public fun String.takeFirst(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // "abc".takeFirst(2) gives "ab"; takeFirst(9) gives "abc".
    return substring(0, n.coerceAtMost(length))
}
