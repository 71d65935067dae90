/*
 * Reads fragment.viewModel on each call, not at construction, then refreshes it.
 */
package com.quaravex.prinevex.feature.feeds.coding

class ViewModelRefresh(
    private val fragment: FlowCodingDirFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
