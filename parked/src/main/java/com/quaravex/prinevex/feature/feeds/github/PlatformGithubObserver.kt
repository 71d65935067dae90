/*
 * Refreshes the fragment when an event bus channel delivers a string pair whose second value is
 * the github platform key.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.lifecycle.Observer
import com.quaravex.liveeventbus.EventLiveData

class PlatformGithubObserver<T>(
    private val data: EventLiveData,
    private val fragment: FlowGithubFragment
) : Observer<T?> {

    override fun onChanged(t: T?) {

        // 内部做了一层 observe的type 检查
        require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }

        if (t == null) return

        val pair = t as Pair<String, String>
        val eventValue = pair.second
        // Only the second element is matched; any other value is ignored without action.
        when (eventValue) {
            "platform_github" -> {

                fragment.refresh()
            }
        }

    }
}
