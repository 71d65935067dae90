/*
 * Refreshes the fragment only when a non-null callback event names the platform string
 * platform_gitee, so events for other platforms have no effect.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.liveeventbus.EventLiveData
import unnamed.Callback
import unnamed.Observer

class FlowGiteeFragmentObserver15<T>(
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
        // Kotlin == compares string content, not reference.
        if ((t as Callback).platform == "platform_gitee") {
            fragment.refresh()
        }
    }

}
