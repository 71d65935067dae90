/*
 * Sentinel head of a circular ListNode list.
 */
package unnamed

internal open class ListHead : ListNode() {

    override fun isRemoved() = false
    /**
     * Always throws through removeHead, because the head cannot be removed.
     */
    override fun isRemovedSentinel(): Boolean = removeHead()
    val isEmpty get() = next == this

    fun removeHead(): Nothing = error("head cannot be removed")

}
