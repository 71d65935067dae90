/*
 * Zero-argument callable that resets its stored ValueHolder every time it is invoked.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragmentAction32(
    val valueHolder: ValueHolder,
) : FunctionBase(0), Function0 {
    override fun invoke(): Any {
        refresh()
        // The Unit instance is returned because refresh produces no value.
        return KotlinUnit.INSTANCE
    }

    fun refresh() {
        valueHolder.reset()
    }
}
