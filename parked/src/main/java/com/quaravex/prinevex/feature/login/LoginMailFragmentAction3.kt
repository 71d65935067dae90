/*
 * Exposes a reset of the held ValueHolder through invoke, which takes no arguments and returns
 * UnitValue.INSTANCE.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.UnitValue
import unnamed.ValueHolder

class LoginMailFragmentAction3(@JvmField val valueHolder: ValueHolder) :
    FunctionBase<Any>(0), NoArgFunction<Any> {
    override fun invoke(): Any? {
        performAction()
        return UnitValue.INSTANCE
    }

    /**
     * Can also be called directly to reset without going through invoke.
     */
    fun performAction() {
        valueHolder.reset()
    }

}
