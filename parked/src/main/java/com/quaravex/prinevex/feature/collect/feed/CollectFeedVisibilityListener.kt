/*
 * Drives a loading row on visibility changes, with the branch fixed by isLoading at construction:
 * true shows the layout's loading state, binds the stored position and starts animating.
 */
package com.quaravex.prinevex.feature.collect.feed

import unnamed.LoadingView
import unnamed.OnModelUnboundListener
import unnamed.StateLayout
import unnamed.VerticalLoadingViewModel

class CollectFeedVisibilityListener(
    private val isLoading: Boolean,
    private val stateLayout: StateLayout,
    private val position: Int,
    private val fragment: CollectFeedFragment
) : OnModelUnboundListener<VerticalLoadingViewModel, LoadingView> {

    override fun onVisibilityStateChanged(
        model: VerticalLoadingViewModel,
        view: LoadingView,
        visibilityState: Int
    ) {
        if (isLoading) {
            stateLayout.showLoading()
            model.bindPosition(position)
            view.startAnimation()
        } else {
            // When not loading, only the view is hidden; the layout and model stay untouched.
            view.hide()
        }
    }
}
