/*
 * Scrolls the fragment's list back to its first row when an XbtcCloud event names the same
 * platform and id as the fragment's args, ignoring other clouds.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.liveeventbus.EventLiveData
import unnamed.Checks
import unnamed.EventCallback
import unnamed.scrollToPosition

class PlatformObserver<T>(private val data: EventLiveData<*>, private val fragment: OSSFlowRootFragment) :
    EventCallback<T> {
    override fun onChanged(o: T?) {
        // Throws unless data.isCall() equals false.
        if (!Checks.areEqual(data.isCall(), false)) {
            throw java.lang.IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (o == null) {
            return
        }
        // A value of any other type throws ClassCastException here.
        val cloud = o as XbtcCloud
        // Only react to the cloud this page is showing
        if (Checks.areEqual(cloud.ossPlatform, fragment.args.ossPlatform) &&
            Checks.areEqual(cloud.id, fragment.args.id)
        ) {
            fragment.listView.scrollToPosition(0)
        }
    }
}
