/*
 * Zero-argument callable that resets the ValueHolder it was built with whenever invoked.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragmentAction6(
    val valueHolder: ValueHolder,
) : FunctionBase(0), Function0 {
    override fun invoke(): Any {
        refresh()
        // Returns the Unit instance, since resetting the holder gives no result.
        return KotlinUnit.INSTANCE
    }

    fun refresh() {
        valueHolder.reset()
    }
}
