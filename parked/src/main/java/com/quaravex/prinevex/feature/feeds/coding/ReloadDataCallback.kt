/*
 * Adapts the fragment's reloadData to a no-argument () -> Unit callback.
 */
package com.quaravex.prinevex.feature.feeds.coding

class ReloadDataCallback(private val fragment: FlowCodingDirFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadData()
    }
}
