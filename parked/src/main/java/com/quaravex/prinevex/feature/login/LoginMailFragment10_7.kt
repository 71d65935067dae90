/*
 * Adapts a ValueHolder into a zero-arity callable: each invoke runs callAction, which calls the
 * holder's update once.
 */
package com.quaravex.prinevex.feature.login

import unnamed.FunctionBase
import unnamed.NoArgFunction
import unnamed.KotlinUnit
import unnamed.ValueHolder

class LoginMailFragment10_7(val valueHolder: ValueHolder) : FunctionBase(
    arity = 0,
), NoArgFunction<Any> {

    override fun invoke(): Any {
        callAction()
        // Callers always get KotlinUnit back, whatever update does.
        return KotlinUnit
    }

    fun callAction() {
        valueHolder.update()
    }
}
