/*
 * Observes an event bus channel and refreshes the given fragment on each non-null value it
 * delivers.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.lifecycle.Observer
import com.quaravex.liveeventbus.EventLiveData

class CheckedStateObserver<T>(
    private val data: EventLiveData,
    private val fragment: FlowGithubFragment
) : Observer<T?> {

    override fun onChanged(t: T?) {
        // 内部做了一层 observe的type 检查
        require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        // Null values are ignored, so no refresh happens for them.
        if (t == null) return

        (t as Pair<*, *>).first as Boolean
        fragment.refresh()
    }
}
