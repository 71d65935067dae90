/*
 * A no-argument callback that stops the fragment's view model each time it is invoked.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.Function0
import unnamed.FunctionBase

class SyncStopTask(private val fragment: OSSFlowDirFragment): FunctionBase(0), Function0<Unit> {
    override fun invoke() {
        fragment.getViewModel().stop()
    }
}
