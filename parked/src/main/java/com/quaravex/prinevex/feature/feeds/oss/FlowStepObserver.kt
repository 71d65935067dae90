/*
 * Turns numeric step events from an event stream into actions on OSSFlowRootFragment: showing the
 * platform picker, refreshing its page controller, opening a password dialog or resetting the
 * flow.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.liveeventbus.EventLiveData
import unnamed.Checks
import unnamed.DialogUtils
import unnamed.EventCallback

class FlowStepObserver<T>(private val data: EventLiveData<*>, private val fragment: OSSFlowRootFragment) :
    EventCallback<T> {
    override fun onChanged(o: T?) {
        // Throws before reading any value unless data.isCall() equals false.
        if (!Checks.areEqual(data.isCall(), false)) {
            throw java.lang.IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (o == null) {
            return
        }
        // Any Number is truncated, so 2.9 acts as 2; a non-Number value throws ClassCastException.
        val intValue = (o as Number).toInt()
        if (!data.isActive()) {
            return
        }
        // Code 1 and any other unlisted value do nothing.
        when (intValue) {
            0 -> fragment.callShowPlatformPicker()
            2 -> fragment.pageController.refresh()
            3 -> DialogUtils.showPasswordDialog(
                fragment.pageController, PlatformPickerListener(
                    fragment
                )
            )
            4 -> fragment.callResetFlow()
        }
    }
}
