/*
 * Lets the holder's update call be passed as a no-argument Unit function, the same call
 * RefreshHolderAction makes.
 */
package com.quaravex.prinevex.feature.main

import unnamed.ValueHolder

class ResetHolderAction(
    val holder: ValueHolder
) : Function0<Unit> {
    override fun invoke() {
        doWork()
    }

    fun doWork() {
        holder.update()
    }
}
