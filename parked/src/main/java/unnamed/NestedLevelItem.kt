/*
 * Builds an expandable item under a parent Job. Its visibility is fixed when it is built: it is
 * visible only if an ancestor reached through ChildJobHandle links was visible at that moment.
 */
package unnamed

open class NestedLevelItem(parent: Job): Holder(true), Reportable {
    @JvmField
    val activeAncestor: Boolean
    init {
        attach(parent)
        // Computed once, after attach, and cached, so isVisible never reflects later changes in
        // the ancestors.
        activeAncestor = hasActiveAncestor()
    }

    // Walks up the chain of parents until one reports itself visible
    fun hasActiveAncestor(): Boolean {
        // The walk ends with false when a node is not a ChildJobHandle or a handle has no holder.
        var handle = node() as? ChildJobHandle ?: return false
        while (true) {
            val holder = handle.holder() ?: return false
            if (holder.isVisible()) return true
            handle = holder.node() as? ChildJobHandle ?: break
        }
        return false
    }
    override fun isExpandable() = true
    override fun isVisible() = activeAncestor
}
