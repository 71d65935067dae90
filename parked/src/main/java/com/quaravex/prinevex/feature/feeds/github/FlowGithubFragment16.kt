/*
 * Turns integer codes from an EventLiveData into refresh, dialog or platform-selection actions on
 * a FlowGithubFragment. Null values, code -1 and events arriving before the fragment is ready are
 * dropped.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.liveeventbus.EventLiveData
import unnamed.DialogUtils
import unnamed.Observer

class FlowGithubFragment16<T>(val data: EventLiveData<*>, val fragment: FlowGithubFragment) : Observer<T>{
    override fun onChanged(o: T?) {
        require(data.isCall() == false) { "observeNonNull unSupport observe Call, use observe" }
        if (o == null) return

        val event = (o as Number).toInt()
        if (event == -1 || !fragment.isReady()) return

        // Codes with no branch, such as 1, fall through the when and do nothing.
        when (event) {
            0 -> FlowGithubFragment.finishRefresh(fragment)
            2 -> FlowGithubFragment.controllerOf(fragment).refresh()
            3 -> DialogUtils.showDialog(FlowGithubFragment.controllerOf(fragment), FlowGithubFragment12(fragment))
            4 -> FlowGithubFragment.callSelectPlatform(fragment)
        }
    }
}
