/*
 * Turns each non-null event value into a dialog of item actions for that string, shown through the
 * fragment's view model along with the event data it came from.
 */
package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.liveeventbus.EventLiveData
import unnamed.DialogShower
import unnamed.Event
import unnamed.Observer

class FlowCodingDirObserver<T>(
    private val data: EventLiveData<*>,
    private val fragment: FlowCodingDirFragment,
) : Observer<T> {
    override fun onChanged(t: T) {
        // Non-null observing is only allowed on events that are not call-style.
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        // The call-style check runs first, so it throws even when the value is null.
        if (t == null) {
            return
        }
        // The value must be an Event whose payload is a String, or the casts throw.
        val value = (t as Event).value as String
        DialogShower.show(fragment.viewModel, FlowCodingDirItemAction(value, data))
    }
}
