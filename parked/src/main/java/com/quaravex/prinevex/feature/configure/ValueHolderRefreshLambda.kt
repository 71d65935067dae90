/*
 * Adapts a ValueHolder to a no-argument Unit function; each call runs its get() and ignores the
 * result.
 */
package com.quaravex.prinevex.feature.configure

import unnamed.ValueHolder

class ValueHolderRefreshLambda(private val valueHolder: ValueHolder) : Function0<Unit> {
    override fun invoke() {
        refresh()
    }

    fun refresh() {
        valueHolder.get()
    }

}
