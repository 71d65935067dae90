/*
 * Holds a ValueHolder and exposes it as a no-argument function that calls refresh when invoked.
 */
package com.quaravex.prinevex.feature.configure

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueHolder

class DiyConfigureDialog8(val valueHolder: ValueHolder) : FunctionBase(0), Function0<Unit> {
    override fun invoke() {
        valueHolder.refresh()
    }
}
