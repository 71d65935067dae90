package com.quaravex.prinevex.feature.prime

import unnamed.FunctionBase
import unnamed.ValueHolder

/**
 * Adapts the holder's update call to Function0: invoke runs execute, then hands back Unit since
 * update yields nothing.
 */
class PrimeDialogFragmentLambda111Alt(private val valueHolder: ValueHolder) : FunctionBase(0), Function0<Any?> {

    override fun invoke(): Any? {
        execute()
        return Unit
    }

    fun execute() {
        valueHolder.update()
    }
}
