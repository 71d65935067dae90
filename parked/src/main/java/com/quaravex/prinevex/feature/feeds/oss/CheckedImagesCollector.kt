package com.quaravex.prinevex.feature.feeds.oss

import unnamed.OSSFlowState
import unnamed.i90
import unnamed.z6

class CheckedImagesCollector(
    private val owner: OSSFlowRootFragment
) : Function1<OSSFlowState, i90> {
    /**
     * Checked directories are dropped. An empty selection still launches the job, with an empty
     * list.
     */
    override fun invoke(state: OSSFlowState): i90 {
        // Launches a job on the fragment for the checked images that are not directories
        return z6.H1(owner, null, null, CheckedImagesJob(owner, state.images.filter { it.isChecked && !it.isDir }, null), 3, null)
    }
}
