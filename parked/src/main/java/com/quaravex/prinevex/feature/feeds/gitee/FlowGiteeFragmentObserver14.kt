/*
 * Scrolls the fragment's list to the top when a non-null event carries the same id as the
 * fragment's argument; other ids and null values are ignored.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.liveeventbus.EventLiveData
import unnamed.Observer
import unnamed.ScrollHelper

class FlowGiteeFragmentObserver14<T>(
    private val liveData: EventLiveData<*>,
    private val fragment: FlowGiteeFragment
) : Observer<T> {
    override fun onChanged(t: T?) {
        if (liveData.isCall() != false) {
            throw IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (t == null) {
            return
        }
        // The unchecked cast throws ClassCastException if the event is not an XbtcCloud.
        if ((t as XbtcCloud).id == fragment.arg.id) {
            // second argument left at its default
            ScrollHelper.scrollToTop(fragment.recycler, offset = 0)
        }
    }

}
