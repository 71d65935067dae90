/*
 * Wraps the fragment's clearSelection call as a no-argument function value.
 */
package com.quaravex.prinevex.feature.collect.feed

class ClearSelectionAction(
    private val fragment: CollectFeedFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clearSelection()
    }
}
