package unnamed

/**
 * An operation. Defines the [apply] function to compute its result,
 * an optional [consensus] and the comparison required to order them.
 */
public abstract class Orderable {
    /** The consensus of this operation, or null if it has none. */
    public abstract fun consensus(): Consensus<*>?

    /** Applies this operation to [affected]. */
    public abstract fun apply(affected: Any?): Any?

    /** Whether this operation's consensus ranks below that of [that]; false when either has none. */
    public fun isBefore(that: Orderable): Boolean {
        // Either side lacking a consensus leaves the pair unordered.
        val n = consensus() ?: return false
        val n1 = that.consensus() ?: return false
        // Equal ranks give false, so neither of two equal-rank operations is before the other.
        return if (n.rank() < n1.rank()) true else false
    }

    public override fun toString(): String = ObjectNames.className(this) + "@" + ObjectNames.hexAddress(this)
}
