/*
 * Handles a loading row being unbound from its view, either handing the loading state over to the
 * fragment or resetting the view.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.Change
import unnamed.LoadingView
import unnamed.OnModelUnboundListener2
import unnamed.StateLayout
import unnamed.VerticalLoadingViewModel

class OSSFlowRootFragmentLoadingListener<T : Change<*>, V>(
    val keepLoading: Boolean,
    val stateLayout: StateLayout,
    val position: Int,
    val fragment: OSSFlowRootFragment
) :
    OnModelUnboundListener2<VerticalLoadingViewModel, LoadingView> {
    override fun onUnbound(model: VerticalLoadingViewModel, view: LoadingView, modelPosition: Int) {
        if (keepLoading) {
            stateLayout.showContent()
            // Uses the position fixed at construction, not the modelPosition passed to onUnbound.
            fragment.setLoadingAt(position)
            view.hideLoading()
        } else {
            view.reset()
        }
    }
}
