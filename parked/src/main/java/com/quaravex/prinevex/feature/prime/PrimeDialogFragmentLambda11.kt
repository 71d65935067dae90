/*
 * Wraps the fragment's refresh call as a no-argument function whose invoke runs it and then
 * returns Unit.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.FunctionBase

class PrimeDialogFragmentLambda11(private val fragment: PrimeDialogFragment) : FunctionBase(0),
    Function0<Any?> {

    override fun invoke(): Any? {
        execute()
        return Unit
    }

    fun execute() {
        fragment.refresh()
    }
}
