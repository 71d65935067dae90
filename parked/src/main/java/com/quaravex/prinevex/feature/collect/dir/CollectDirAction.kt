/*
 * Wraps the holder's reload as a zero-argument callable.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.FunctionBase
import unnamed.Function0
import unnamed.KotlinUnit
import unnamed.ValueHolder

class CollectDirAction(private val holder: ValueHolder): FunctionBase(0), Function0<KotlinUnit> {
    override fun invoke(): KotlinUnit {
        refresh()

        return KotlinUnit
    }

    /**
     * Public so callers can reload without going through invoke; invoke delegates here, so both
     * paths behave identically.
     */
    fun refresh() {
        holder.reload()
    }
}
