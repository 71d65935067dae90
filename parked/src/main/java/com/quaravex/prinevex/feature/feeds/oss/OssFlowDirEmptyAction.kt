/*
 * Zero-argument callback that forwards each invoke to the held fragment's onEmptyAction handler.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.ic0
import unnamed.wz

internal class OssFlowDirEmptyAction(private val fragment: OSSFlowDirFragment) : ic0(0), wz<Unit> {
    override fun invoke() {
        fragment.onEmptyAction()
    }
}
