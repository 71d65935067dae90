/*
 * Wraps keepAliveState as a no-argument function: every invoke resets the holder through reload
 * and then returns Unit.INSTANCE.
 */
package com.quaravex.prinevex.feature.configure.multi

import unnamed.Function0
import unnamed.LambdaBase
import unnamed.Unit
import unnamed.ValueHolder

class MultiCloudFragment6(
    @JvmField val keepAliveState: ValueHolder,
) : LambdaBase(0), Function0<Any> {
    fun reload() {
        keepAliveState.reset()
    }

    override operator fun invoke(): Any {
        this.reload()
        return Unit.INSTANCE
    }
}
