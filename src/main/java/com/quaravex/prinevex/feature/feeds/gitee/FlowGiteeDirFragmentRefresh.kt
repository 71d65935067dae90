/*
 * Exposes the fragment's refresh as a no-argument function, usable as a callback.
 */
package com.quaravex.prinevex.feature.feeds.gitee

class FlowGiteeDirFragmentRefresh(private val fragment: FlowGiteeDirFragment) : () -> Unit {

    private fun refresh() {
        fragment.refresh()
    }

    override fun invoke() = refresh()
}
