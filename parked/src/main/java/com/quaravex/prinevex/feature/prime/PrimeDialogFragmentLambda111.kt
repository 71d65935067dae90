/*
 * Wraps the holder's update call as a no-argument function; invoke runs it, then returns Unit as
 * its result.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.FunctionBase
import unnamed.ValueHolder

class PrimeDialogFragmentLambda111(private val valueHolder: ValueHolder) : FunctionBase(0),
    Function0<Any?> {

    override fun invoke(): Any? {
        execute()
        return Unit
    }

    fun execute() {
        valueHolder.update()
    }
}
