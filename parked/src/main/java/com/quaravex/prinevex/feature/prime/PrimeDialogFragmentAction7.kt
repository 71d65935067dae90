/*
 * A no-argument callable: each invoke goes through reset to close the wrapped holder.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.LambdaBase
import unnamed.ValueHolder

class PrimeDialogFragmentAction7(val holder: ValueHolder) :
    LambdaBase(0), Function0<Unit> {
    override fun invoke() {
        reset()
    }

    fun reset() {
        holder.close()
    }
}
