/*
 * Zero-argument callable whose invoke resets the ValueHolder passed in at construction.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragmentAction33(
    val valueHolder: ValueHolder,
) : FunctionBase(0), Function0 {
    override fun invoke(): Any {
        // Goes through refresh, so calling refresh directly has the same effect as invoking.
        refresh()
        return KotlinUnit.INSTANCE
    }

    fun refresh() {
        valueHolder.reset()
    }
}
