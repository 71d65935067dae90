/*
 * Exposes clearing of a captured ValueHolder as a callback taking no arguments, usable repeatedly.
 */
package com.quaravex.prinevex.feature.login

import unnamed.Function0
import unnamed.FunctionBase
import unnamed.ValueHolder

internal class LoginMailSecondaryAction(private val `value`: ValueHolder) : FunctionBase<Unit>(0),
    Function0<Unit> {
    public override fun invoke() {
        value.clear()
    }
}
