/*
 * Turns an LskyFlowState into a Job launched on the fragment that handles the checked,
 * non-directory items.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.Job
import unnamed.LskyFlowState
import unnamed.Transformer2
import unnamed.launch

class LskyFlowRootFragment6(private val fragment: LskyFlowRootFragment) : FunctionBase<Job>(1),
    Transformer2<LskyFlowState, Job> {
    override fun invoke(state: LskyFlowState): Job {
        // Only checked images, directories are skipped
        val models =
            state.items().filter { (it as ImageModel).isChecked && !it.isDir }
        // An empty filtered list still launches the block.
        return fragment.launch(block = LskyFlowRootFragment61(fragment, models, null))
    }
}
