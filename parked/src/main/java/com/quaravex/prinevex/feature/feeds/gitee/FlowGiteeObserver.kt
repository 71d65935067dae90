/*
 * Turns numeric events into fragment actions: 0 resets the list, 2 refreshes the feed, 3 opens an
 * action dialog and 4 shows sort options, but only once the fragment reports its UI is ready.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.liveeventbus.EventLiveData
import unnamed.DialogShower
import unnamed.ValueObserver

class FlowGiteeObserver<T>(
    private val liveData: EventLiveData<*>,
    private val fragment: FlowGiteeFragment
) : ValueObserver<T> {
    override fun onChanged(value: T) {
        // Throws IllegalArgumentException if the watched live data is a call-type event.
        require(liveData.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        // A non-Number value throws ClassCastException here, while -1, 1 and other unmatched codes
        // do nothing.
        val intValue = (value as Number).toInt()
        if (intValue != -1 && fragment.isUiReady()) {
            when (intValue) {
                0 -> fragment.resetList()
                2 -> fragment.feedController.refresh()
                3 -> DialogShower.show(
                    fragment.feedController,
                    FlowGiteeAction(fragment)
                )

                4 -> fragment.showSortOptions()
                else -> Unit
            }
        }
    }
}
