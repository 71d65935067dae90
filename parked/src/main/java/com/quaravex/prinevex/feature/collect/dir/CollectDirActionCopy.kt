/*
 * Exposes the holder's reload as a zero-argument function returning KotlinUnit.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.FunctionBase
import unnamed.Function0
import unnamed.KotlinUnit
import unnamed.ValueHolder

class CollectDirActionCopy(private val holder: ValueHolder): FunctionBase(0), Function0<KotlinUnit> {
    override fun invoke(): KotlinUnit {
        refresh()

        return KotlinUnit
    }

    /**
     * Both invoke and direct callers reach the reload through this method, so any change here
     * affects both.
     */
    fun refresh() {
        holder.reload()
    }
}
