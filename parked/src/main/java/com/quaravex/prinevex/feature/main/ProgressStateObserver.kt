/*
 * Turns numeric progress events into UI changes on a MainFragment: it first syncs the panel and
 * overlay with shareModel flags, then state 0 ends loading and fades the button row out before
 * MainFragmentEndAction runs, and state 1 clears loadingState and fades the row back in.
 */
package com.quaravex.prinevex.feature.main

import android.view.View
import com.quaravex.liveeventbus.EventLiveData
import unnamed.EventCallback

class ProgressStateObserver<T>(val data: EventLiveData<*>, val fragment: MainFragment) :
    EventCallback<T> {
    override fun onChanged(t: T?) {
        // Throws IllegalArgumentException when the source event is a Call.
        require(data.isCall == false) { "observeNonNull unSupport observe Call, use observe" }
        if (t == null) return
        // A non-Number payload throws ClassCastException; 1.7 truncates to 1, and values other
        // than 0 or 1 only refresh the panel and overlay.
        val progressState = (t as Number).toInt()
        fragment.progressPanel.isEnabled = !fragment.shareModel.isBusy
        fragment.overlayImage.visibility =
            if (fragment.shareModel.isShowingOverlay) View.VISIBLE else View.GONE
        when (progressState) {
            0 -> {
                fragment.shareModel.isLoading = false
                fragment.shareModel.loadingState.setValue(true)
                fragment.buttonRow.alpha = 1f
                fragment.buttonRow.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .withEndAction(MainFragmentEndAction(fragment))
                    .start()
            }
            1 -> {
                fragment.shareModel.loadingState.value = false
                fragment.buttonRow.visibility = View.VISIBLE
                // Starting from alpha 0 makes the fade-in run fully even if a fade-out was
                // interrupted.
                fragment.buttonRow.alpha = 0f
                fragment.buttonRow.animate()
                    .alpha(1f)
                    .setDuration(250)
                    .start()
            }
        }
    }

}
