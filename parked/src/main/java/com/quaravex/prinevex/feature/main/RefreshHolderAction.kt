/*
 * Lets the holder's update call be passed where a no-argument function returning Unit is expected.
 */
package com.quaravex.prinevex.feature.main

import unnamed.ValueHolder

class RefreshHolderAction(
    val holder: ValueHolder
) : Function0<Unit> {
    override fun invoke() {
        doWork()
    }

    fun doWork() {
        holder.update()
    }
}
