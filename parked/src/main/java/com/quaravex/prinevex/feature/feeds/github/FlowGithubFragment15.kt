/*
 * Scrolls the fragment's list to offset 0 when a posted XbtcCloud's owner equals the fragment's
 * argument id. Call-type data is rejected on each change, and null values are ignored.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.liveeventbus.EventLiveData
import unnamed.Observer
import unnamed.scrollTo

class FlowGithubFragment15<T>(val data: EventLiveData<*>, val fragment: FlowGithubFragment) : Observer<T>{
    override fun onChanged(o: T?) {
        require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (o == null) return

        if ((o as XbtcCloud).owner() == FlowGithubFragment.argOf(fragment).id) {
            scrollTo(FlowGithubFragment.recyclerOf(fragment), offset = 0)
        }

    }
}
