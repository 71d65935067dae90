/*
 * Zero-argument callable that resets its ValueHolder on each invocation.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragmentAction41(
    val valueHolder: ValueHolder,
) : FunctionBase(0), Function0 {
    override fun invoke(): Any {
        refresh()
        // Returns the Unit instance, as the reset yields nothing to pass back.
        return KotlinUnit.INSTANCE
    }

    fun refresh() {
        valueHolder.reset()
    }
}
