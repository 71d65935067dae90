/*
 * Reacts when a loading row is unbound from its list: if the flag set at construction is on, it
 * resets the state layout, reports its stored position to the fragment and hides the view;
 * otherwise it shows the view.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.ListItem
import unnamed.LoadingView
import unnamed.OnModelUnboundListener2
import unnamed.StateLayout
import unnamed.VerticalLoadingViewModel

class DirLoadingUnbindListener<T : ListItem<*>, V>(
    private val showLoading: Boolean,
    private val stateLayout: StateLayout,
    private val position: Int,
    private val fragment: OSSFlowDirFragment,
) : OnModelUnboundListener2<VerticalLoadingViewModel, LoadingView> {
    override fun onUnbound(model: VerticalLoadingViewModel, view: LoadingView, position: Int) {
        if (showLoading) {
            stateLayout.reset()
            // The position given at construction is used here, not the position passed to
            // onUnbound.
            fragment.setLoading(this.position)
            view.hide()
        } else {
            view.show()
        }
    }
}
