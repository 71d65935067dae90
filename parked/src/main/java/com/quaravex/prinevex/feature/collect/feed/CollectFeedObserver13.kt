/*
 * Turns each non-null numeric event from non-call EventLiveData into an action on the fragment's
 * feed, but only while the live data reports loading.
 */
package com.quaravex.prinevex.feature.collect.feed

import com.quaravex.liveeventbus.EventLiveData
import unnamed.DialogUtils
import unnamed.EventObserver

class CollectFeedObserver13<T>(
    @JvmField val liveData: EventLiveData<*>,
    @JvmField val fragment: CollectFeedFragment
) : EventObserver<T> {

    override fun onChanged(value: T) {
        // observeNonNull cannot be used on call-type event data
        require(liveData.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        // The value is truncated to Int, so 2.7 acts as code 2. A value that is not a Number
        // throws ClassCastException.
        val i = (value as Number).toInt()
        if (liveData.isLoading()) {
            // This runs before any code is handled. The load button ends up enabled exactly when
            // the feed state is not busy.
            CollectFeedFragment.getLoadButton(fragment).setEnabled(!CollectFeedFragment.getFeedState(fragment).isBusy())
            // For code 1, or any value outside 0 and 2 to 5, only the button state changes.
            when (i) {
                0 -> CollectFeedFragment.resetFeed(fragment)
                2 -> CollectFeedFragment.getFeedState(fragment).refresh()
                3 -> DialogUtils.showCollectDialog(CollectFeedFragment.getFeedState(fragment), CollectFeedObserver12(fragment))
                4 -> CollectFeedFragment.hideLoadingState(fragment)
                5 -> CollectFeedFragment.showErrorState(fragment)
            }
        }
    }
}
