/*
 * Wraps a reset of the held ValueHolder as a callable with no arguments, passing 0 to
 * FunctionBase.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.UnitValue
import unnamed.ValueHolder

class LoginMailFragmentAction1(@JvmField val valueHolder: ValueHolder) :
    FunctionBase<Any>(0), NoArgFunction<Any> {
    override fun invoke(): Any? {
        // Reset finishes before invoke returns UnitValue.INSTANCE, so callers never get a result
        // ahead of it.
        performAction()
        return UnitValue.INSTANCE
    }

    fun performAction() {
        valueHolder.reset()
    }

}
