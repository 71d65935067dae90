/*
 * Zero-argument callback that, on invoke, calls deleteById on the OSSFlowDirFragment it holds.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.ic0
import unnamed.wz

internal class OssFlowDirDeleteAction(private val fragment: OSSFlowDirFragment) : ic0(0), wz<Unit> {
    override fun invoke() {
        fragment.deleteById("")
    }
}
