/*
 * Wraps a ValueHolder as a no-argument function; every invocation calls clear() on that holder.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueHolder

class ClearPagesAction constructor(private val holder: ValueHolder) : FunctionBase<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.holder.clear()
    }
}
