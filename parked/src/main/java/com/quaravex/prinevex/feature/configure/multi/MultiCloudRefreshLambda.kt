/*
 * Wraps a MultiCloudFragment in a no-argument function object whose invocation calls the
 * fragment's refresh.
 */
package com.quaravex.prinevex.feature.configure.multi

import kotlin.jvm.internal.Lambda

class MultiCloudRefreshLambda(@JvmField val fragment: MultiCloudFragment): Lambda<Unit>(0), () -> Unit {
    override fun invoke() = reload()

    fun reload() {
            fragment.refresh()
    }
}
