/*
 * Adapts keepAliveState into a Function0: each invoke calls refresh, which resets the holder, and
 * then returns Unit.INSTANCE.
 */
package com.quaravex.prinevex.feature.configure.multi

import unnamed.Function0
import unnamed.LambdaBase
import unnamed.Unit
import unnamed.ValueHolder

class MultiCloudFragment7(
    @JvmField val keepAliveState: ValueHolder,
) : LambdaBase(0), Function0<Any> {
    fun refresh() {
        keepAliveState.reset()
    }

    override operator fun invoke(): Any {
        this.refresh()
        return Unit.INSTANCE
    }
}
