/*
 * Reloads the fragment through refresh each time a non-null event arrives, and refuses live data
 * that reports itself as a call.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.liveeventbus.EventLiveData
import unnamed.Observer

class FlowGiteeFragmentObserver13<T>(
    private val liveData: EventLiveData<*>,
    private val fragment: FlowGiteeFragment
) : Observer<T> {
    override fun onChanged(t: T?) {
        // A null isCall result also counts as a call and throws.
        if (liveData.isCall() != false) {
            throw IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (t == null) {
            return
        }
        fragment.refresh()
    }

}
