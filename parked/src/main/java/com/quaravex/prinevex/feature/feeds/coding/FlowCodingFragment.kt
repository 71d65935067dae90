/*
 * Turns numeric values from an event stream into calls on a FlowCodingFragment. Each non-null
 * value is read as an Int and routed to the fragment, but only while the fragment is added.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.lifecycle.Observer
import com.quaravex.liveeventbus.EventLiveData
import unnamed.FlowCodingState
import unnamed.withState

/** Reacts to coding events from [data] while [fragment] is added. */
class CodingEventObserver<T>(
    private val data: EventLiveData<*>,
    private val fragment: FlowCodingFragment,
) : Observer<T> {
    override fun onChanged(value: T) {
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (value == null) {
            return
        }
        val event = (value as Number).toInt()
        if (fragment.isAdded) {
            // Codes other than 0, 2, 3 and 4, such as 1, match no branch and do nothing.
            when (event) {
                0 -> fragment.handleStartEvent()
                2 -> fragment.viewModel.refresh()
                3 -> withState(fragment.viewModel, FlowCodingStateAction(fragment))
                4 -> fragment.handleEndEvent()
            }
        }
    }
}
