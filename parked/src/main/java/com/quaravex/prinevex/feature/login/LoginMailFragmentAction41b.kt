/*
 * Holds one ValueHolder and resets it each time this callable is invoked.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragmentAction41b(
    val valueHolder: ValueHolder,
) : FunctionBase(0), Function0 {
    override fun invoke(): Any {
        refresh()
        return KotlinUnit.INSTANCE
    }

    /**
     * Calling this directly resets the holder without going through invoke.
     */
    fun refresh() {
        valueHolder.reset()
    }
}
