/*
 * Adapts a ValueHolder to a no-argument function; invoking it or calling refresh refreshes the
 * holder.
 */
package com.quaravex.prinevex.feature.configure

import unnamed.ValueHolder

class HolderRefreshTaskAlt(private val holder: ValueHolder) : () -> Unit {
    override fun invoke() {
        refresh()
    }

    fun refresh() {
        holder.refresh()
    }

}
