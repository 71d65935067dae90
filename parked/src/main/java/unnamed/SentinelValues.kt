package unnamed

/**
 * Typed Any so these markers can sit beside ordinary stored values.
 */
internal val LIST_EMPTY: Any = Symbol("LIST_EMPTY")
internal val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

// Takes the node held by a FlowSource, or else treats the receiver itself as the node.
internal fun Any.toListNode(): ListNode = (this as? FlowSource)?.node ?: this as ListNode
