/*
 * A no-argument callback that asks the fragment to reload each time it is invoked.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.Function0
import unnamed.FunctionBase

class SyncStartTask(private val fragment: OSSFlowDirFragment): FunctionBase(0), Function0<Unit> {
    override fun invoke() {
        fragment.onReloadRequested()
    }
}
