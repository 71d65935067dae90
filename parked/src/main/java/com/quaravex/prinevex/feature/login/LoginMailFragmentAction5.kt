/*
 * Callable wrapper whose invoke resets the ValueHolder passed to the constructor, then returns
 * UnitValue.INSTANCE.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.UnitValue
import unnamed.ValueHolder

class LoginMailFragmentAction5(@JvmField val valueHolder: ValueHolder) :
    FunctionBase<Any>(0), NoArgFunction<Any> {
    override fun invoke(): Any? {
        // Any return value from the reset is dropped in favour of this fixed result.
        performAction()
        return UnitValue.INSTANCE
    }

    fun performAction() {
        valueHolder.reset()
    }

}
