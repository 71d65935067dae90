/*
 * Wraps a holder as a no-argument function, so invoking it runs the holder's check method.
 */
package com.quaravex.prinevex.feature.login

import unnamed.ValueHolder

class LoginMailCheckAction(
    val holder: ValueHolder
) : (() -> Unit) {
    override fun invoke() {
        holder.check()
    }
}
