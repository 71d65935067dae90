/*
 * Calls smooth(0) on the fragment's recycler when a non-null XbtcCloud arrives whose ownerId
 * equals the fragment's argument id.
 */
package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.liveeventbus.EventLiveData
import unnamed.Observer
import unnamed.smooth

class FlowCodingFragment16<T>(val data: EventLiveData<*>, val fragment: FlowCodingFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        // A non-null value of any other type throws ClassCastException here.
        if ((value as XbtcCloud).ownerId == fragment.arg.id) {
            fragment.recycler.smooth(0)
        }
    }
}
