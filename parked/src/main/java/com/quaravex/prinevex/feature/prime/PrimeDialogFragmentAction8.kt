/*
 * A no-argument callable: each invoke goes through save to ask the wrapped holder to sync.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.LambdaBase
import unnamed.ValueHolder

class PrimeDialogFragmentAction8(val holder: ValueHolder) :
    LambdaBase(0), Function0<Unit> {
    override fun invoke() {
        save()
    }

    fun save() {
        holder.sync()
    }
}
