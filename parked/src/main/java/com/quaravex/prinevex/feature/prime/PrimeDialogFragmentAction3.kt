/*
 * A no-argument callable: each invoke goes through refresh to ask the wrapped holder to update.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.LambdaBase
import unnamed.ValueHolder

class PrimeDialogFragmentAction3(val holder: ValueHolder) :
    LambdaBase(0), Function0<Unit> {
    override fun invoke() {
        refresh()
    }

    fun refresh() {
        holder.update()
    }
}
