/*
 * Handles a vertical loading model being unbound from its view, with the branch fixed at
 * construction: when loading, it shows content, asks the fragment for more at the stored index and
 * finishes the view; otherwise it resets the view.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import unnamed.Change
import unnamed.LoadingView
import unnamed.OnModelUnboundListener2
import unnamed.StateLayout
import unnamed.VerticalLoadingViewModel

internal class LoadingVisibilityListener<T : Change<*>, V>(
    private val isLoading: Boolean,
    private val stateLayout: StateLayout,
    private val index: Int,
    private val fragment: LskyFlowRootFragment,
) : OnModelUnboundListener2<VerticalLoadingViewModel, LoadingView> {
    override fun onModelUnbound(
        model: VerticalLoadingViewModel,
        view: LoadingView,
        position: Int,
    ) {
        if (isLoading) {
            stateLayout.showContent()
            fragment.loadMore(index)
            view.finishLoading()
        } else {
            view.reset()
        }
    }
}
