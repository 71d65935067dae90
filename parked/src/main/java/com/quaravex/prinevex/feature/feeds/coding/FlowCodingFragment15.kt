/*
 * Refreshes the fragment when a callback tagged "platform_coding" arrives; null values and
 * callbacks with other tags do nothing.
 */
package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.liveeventbus.EventLiveData
import unnamed.Callback
import unnamed.Observer

class FlowCodingFragment15<T>(val data: EventLiveData<*>, val fragment: FlowCodingFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        // Fails with IllegalArgumentException unless isCall equals false.
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        if ((value as Callback<*>).tag as String? == "platform_coding") {
            fragment.refresh()
        }
    }
}
