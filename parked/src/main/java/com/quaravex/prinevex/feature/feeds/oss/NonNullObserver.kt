/*
 * Refreshes an OSS flow fragment when an event value arrives whose first element names the same
 * platform as the fragment's arguments; null values are ignored.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.liveeventbus.EventLiveData
import unnamed.EventCallback
import unnamed.parseOssPlatform

class NonNullObserver<T>(
    private val data: EventLiveData<*>,
    private val fragment: OSSFlowRootFragment,
) : EventCallback<T> {
  override fun onChanged(value: T) {
    // Throws IllegalArgumentException when the watched data reports itself as a call.
    require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
    if (value == null) return
    // Only react to events aimed at this fragment's platform.
    if (parseOssPlatform((value as Pair<*, *>).first as String) ==
        OSSFlowRootFragment.getArgsOf(fragment).ossPlatform
    ) {
      fragment.refresh()
    }
  }
}
