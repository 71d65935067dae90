/*
 * Deferred task that calls select on the held ValueHolder when invoked.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.ValueHolder

class DirSelectionTask(private val holder: ValueHolder) : () -> Unit {
    override fun invoke() {
        holder.select()
    }
}
