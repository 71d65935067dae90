package unnamed

import java.util.LinkedHashSet

fun <T> Set<T>.plusElement(element: T): Set<T> {
    // Copying into a new insertion-ordered set leaves this set unchanged, and an element already
    // present keeps its original position.
    val linkedHashSet = LinkedHashSet<T>(mapCapacity(size + 1))
    linkedHashSet.addAll(this)
    linkedHashSet.add(element)
    return linkedHashSet
}

fun <T> Set<T>.plusElements(elements: Iterable<T>): Set<T> {
    // Without a known size for the added elements, reserve room for twice the current size.
    val sizeOrNull = CollectionUtils.sizeOrNull(elements)
    val initialCapacity = if (sizeOrNull != null) {
        mapCapacity(size + sizeOrNull)
    } else {
        mapCapacity(size * 2)
    }
    val linkedHashSet = LinkedHashSet<T>(initialCapacity)
    linkedHashSet.addAll(this)
    // Added items already present are not repeated.
    MutableCollectionUtils.addAll<T, Iterable<T>>(linkedHashSet, elements)
    return linkedHashSet
}
