/*
 * Turns a ValueHolder reset into a no-argument callable; invoke runs performAction, then returns
 * UnitValue.INSTANCE.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.UnitValue
import unnamed.ValueHolder

class LoginMailFragmentAction4(@JvmField val valueHolder: ValueHolder) :
    FunctionBase<Any>(0), NoArgFunction<Any> {
    override fun invoke(): Any? {
        performAction()
        return UnitValue.INSTANCE
    }

    /**
     * Same reset as invoke triggers, usable without the callable wrapper.
     */
    fun performAction() {
        valueHolder.reset()
    }

}
