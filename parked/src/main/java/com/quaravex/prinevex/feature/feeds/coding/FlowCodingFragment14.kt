package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.liveeventbus.EventLiveData
import unnamed.Observer
import unnamed.ReadyState

class FlowCodingFragment14<T>(val data: EventLiveData<*>, val fragment: FlowCodingFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        // The flag is only checked to be a Boolean; its value is not used.
        (value as ReadyState<*>).ready as Boolean
        fragment.refresh()
    }
}
