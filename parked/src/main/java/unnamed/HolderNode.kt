/*
 * Fails the check through create() once holder.state is no longer the same reference as other.
 */
package unnamed

class HolderNode(i: ListNode, private val holder: Holder, private val other: Any?) : ListNode.Base(i) {
    override fun check(affected: ListNode): Any? {
        if (holder.state !== other) {
            return create()
        }
        return null
    }

}
