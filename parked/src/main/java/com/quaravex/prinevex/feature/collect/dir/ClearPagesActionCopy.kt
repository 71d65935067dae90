/*
 * Identical to ClearPagesAction: each invocation calls clear() on the ValueHolder passed at
 * construction.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueHolder

class ClearPagesActionCopy constructor(private val holder: ValueHolder) : FunctionBase<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.holder.clear()
    }
}
