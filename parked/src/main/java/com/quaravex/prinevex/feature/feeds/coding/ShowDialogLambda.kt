/*
 * Adapts the fragment into a no-argument function that calls showDialogOf on it.
 */
package com.quaravex.prinevex.feature.feeds.coding

class ShowDialogLambda(
    @JvmField val fragment: FlowCodingDirFragment
) : () -> Unit {
    override fun invoke() {
        FlowCodingDirFragment.showDialogOf(fragment)
    }
}
