/*
 * One-argument function that turns a zi0 into a gj0 through mj0's static builder. The builder
 * receives five inputs: viewModelClass converted by va0, OSSFlowState as the state class, an mz
 * wrapping the fragment's R0() result, a ui0 value and the directory fragment, a key, and the
 * given zi0 as vsFactory. Each invoke reads the directory fragment's arguments when it runs, not
 * when the factory is constructed.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import unnamed.OSSFlowState
import unnamed.gj0
import unnamed.ic0
import unnamed.mj0
import unnamed.mz
import unnamed.ui0
import unnamed.va0
import unnamed.xa0
import unnamed.yz
import unnamed.zi0

internal class OssFlowStateLauncherFactory(
    private val viewModelClass: xa0,
    private val fragment: Fragment,
    private val dirFragment: OSSFlowDirFragment,
) : ic0(1), yz<zi0, gj0> {
    /**
     * The key joins platform, savePath and id with underscores. For example, platform "a",
     * savePath "b" and id "c" give "a_b_c", so directories with equal triples get equal keys.
     */
    override fun invoke(viewModelStateFactory: zi0): gj0 = mj0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
        va0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(viewModelClass),
        OSSFlowState::class.java,
        mz(
            fragment.R0(),
            ui0.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(dirFragment),
            dirFragment
        ),
        key = dirFragment.getArgsFrom().platform + "_" + dirFragment.getArgsFrom().savePath + "_" + dirFragment.getArgsFrom().id,
        vsFactory = viewModelStateFactory
    )

}
