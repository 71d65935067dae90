/*
 * Wraps a holder as a no-argument function, so invoking it runs the holder's retry method.
 */
package com.quaravex.prinevex.feature.login

import unnamed.ValueHolder

class LoginMailRetryAction(
    val holder: ValueHolder
) : (() -> Unit) {
    override fun invoke() {
        holder.retry()
    }
}
