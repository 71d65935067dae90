/*
 * Moves the fragment's tab pager to the tab index carried by each non-null numeric event, after
 * rejecting call-type live data.
 */
package com.quaravex.prinevex.feature.collect.feed

import com.quaravex.liveeventbus.EventLiveData
import unnamed.EventObserver

class CollectFeedObserver14<T>(
    @JvmField val liveData: EventLiveData<*>,
    @JvmField val fragment: CollectFeedFragment
) : EventObserver<T> {

    override fun onChanged(value: T) {
        // observeNonNull cannot be used on call-type event data
        require(liveData.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        // A value that is not a Number throws ClassCastException. Fractions are truncated, so 1.9
        // selects tab 1.
        val i = (value as Number).toInt()
        CollectFeedFragment.getTabPager(fragment).setCurrentTab(i)
    }
}
