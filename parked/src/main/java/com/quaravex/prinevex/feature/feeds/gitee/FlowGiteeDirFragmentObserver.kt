/*
 * Refreshes the given fragment whenever a non-null value arrives, and ignores null values.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import androidx.lifecycle.Observer
import com.quaravex.liveeventbus.EventLiveData

class FlowGiteeDirFragmentObserver<T>(private val data: EventLiveData<*>, private val fragment: FlowGiteeDirFragment): Observer<T>{
    override fun onChanged(t: T?) {
        // Throws IllegalArgumentException when the observed data is a call event.
        require(data.isCallEvent() == false) {
            "observeNonNull unSupport observe Call, use observe"
        }
        if (t == null) {
            return
        }
        fragment.refresh()
    }

}
