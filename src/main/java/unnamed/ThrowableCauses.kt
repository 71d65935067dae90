/*
 * Walks a throwable's cause chain into an ordered list that starts with the receiver.
 */
package unnamed

/**
 * 获取异常链（防循环引用）
 */
fun Throwable.causes(): List<Throwable> {
    val result = LinkedHashSet<Throwable>()
    var current: Throwable? = this
    // add returns false for an already seen throwable, so a cyclic cause chain ends the loop
    // instead of repeating forever.
    while (current != null && result.add(current)) {
        current = current.cause
    }
    return result.toList()
}
