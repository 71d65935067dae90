/*
 * Adapts the fragment into a no-argument function that passes removeByIdOf an empty string.
 */
package com.quaravex.prinevex.feature.feeds.coding

class RemoveByIdLambda(
    @JvmField val fragment: FlowCodingDirFragment
) : () -> Unit {
    override fun invoke() {
        FlowCodingDirFragment.removeByIdOf(fragment, "")
    }
}
