/*
 * Packages one ValueHolder reset as a no-argument function object whose invoke delegates to
 * performAction.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.UnitValue
import unnamed.ValueHolder

class LoginMailFragmentAction2(@JvmField val valueHolder: ValueHolder) :
    FunctionBase<Any>(0), NoArgFunction<Any> {
    override fun invoke(): Any? {
        // Invoke does nothing beyond this reset, then returns UnitValue.INSTANCE rather than a
        // computed value.
        performAction()
        return UnitValue.INSTANCE
    }

    fun performAction() {
        valueHolder.reset()
    }

}
