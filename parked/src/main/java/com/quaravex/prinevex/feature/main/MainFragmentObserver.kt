package com.quaravex.prinevex.feature.main

import com.quaravex.liveeventbus.EventLiveData
import unnamed.AndroidProviders
import unnamed.DataObserver

/**
 * Posts the received Boolean to the main handler as a [MainFragmentIdleRunnable].
 * Only allowed on live data that is not in call mode.
 */
class MainFragmentObserver<T : Any>(val liveData: EventLiveData<*>, val fragment: MainFragment) : DataObserver<T> {
    override fun onDataChanged(t: T?) {
        // A null from isCall() also throws, so only an explicit false gets through.
        if (liveData.isCall() != false) {
            throw IllegalArgumentException("observeNonNull unSupport observe Call, use observe")
        }
        if (t == null) {
            return
        }
        // Any non-Boolean value fails this cast with ClassCastException.
        val booleanValue = t as Boolean
        // A zero delay still queues the runnable, so it runs after the current message.
        AndroidProviders.handlerProvider.handler.postDelayed(MainFragmentIdleRunnable(booleanValue, false, fragment), 0)
    }
}
