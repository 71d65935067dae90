package unnamed

/**
 * Returns a shared empty set for no elements, a singleton set for one element, otherwise this set.
 */
fun <T> Set<T>.optimizeReadOnlySet(): Set<T> {
  return when (size) {
    0 -> emptyReadOnlySet()
    // Size is one here, so next() always yields the only element.
    1 -> singletonSetOf(iterator().next())
    else -> this
  }
}

/**
 * Returns the empty read-only set.
 */

fun <T> emptyReadOnlySet(): Set<T> = EmptyReadOnlySet
