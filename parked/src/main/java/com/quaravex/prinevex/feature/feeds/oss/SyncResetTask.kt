/*
 * A no-argument callback that calls the fragment's onTypeClick each time it is invoked.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.Function0
import unnamed.FunctionBase

class SyncResetTask(private val fragment: OSSFlowDirFragment): FunctionBase(0), Function0<Unit> {
    override fun invoke() {
        fragment.onTypeClick()
    }
}
