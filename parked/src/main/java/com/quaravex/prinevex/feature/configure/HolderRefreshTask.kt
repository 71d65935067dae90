/*
 * Wraps a ValueHolder as a no-argument function whose invocation refreshes that holder.
 */
package com.quaravex.prinevex.feature.configure

import unnamed.ValueHolder

class HolderRefreshTask(private val holder: ValueHolder) : () -> Unit {
    override fun invoke() {
        refresh()
    }

    fun refresh() {
        holder.refresh()
    }

}
