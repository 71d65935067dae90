package com.quaravex.prinevex.feature.main

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseContentFragment
import unnamed.HideDelayRunnable
import unnamed.MessageRules
import unnamed.setOnDebouncedClickListener
import unnamed.textMatches

class MainFragment : BaseContentFragment() {
    @JvmField
    var lastBackTime = 0L
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) return true
        when {
            contentView.isOpen -> {
                contentView.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
                return true
            }
            sharedModel.canHandleBack() -> {
                sharedModel.handleBack()
                return true
            }
            // A press more than 2000 ms after the last one only shows the hint. A second press
            // within 2000 ms finishes the activity. lastBackTime starts at 0, so the first press
            // always lands here.
            System.currentTimeMillis() - lastBackTime > 2000 -> {
                val snackBar = snackBarHolder
                val message = getText(R.string.press_back_again_to_exit)
                // The hint is skipped when it is empty or matches the current MessageRules, except
                // in debug builds.
                if (message.isNotEmpty() && (!textMatches(message, MessageRules.current()) || AppUtil.isDebug())) {
                    snackBar.prepare()
                    // Cancel any running fade so it cannot undo the visibility and alpha set
                    // below.
                    snackBar.container.animate().cancel()
                    snackBar.container.visibility = View.VISIBLE
                    snackBar.messageView.text = message
                    snackBar.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.actionView.text = ""
                    snackBar.secondActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.secondActionView.text = ""
                    snackBar.actionView.setOnDebouncedClickListener { snackBar.hideRunnable.run() }
                    snackBar.secondActionView.setOnDebouncedClickListener { snackBar.hideRunnable.run() }
                    // Already fully shown: restart the hide timer; otherwise fade in before scheduling the hide
                    if (snackBar.container.alpha == 1f) {
                        snackBar.container.removeCallbacks(snackBar.hideRunnable)
                        snackBar.container.postDelayed(snackBar.hideRunnable, 1500L)
                    } else {
                        snackBar.container.animate().alpha(1f).setDuration(400L)
                            .withEndAction(HideDelayRunnable(snackBar, 1500L)).start()
                    }
                }
                // This is recorded even when the hint was suppressed, so the exit window still
                // opens.
                lastBackTime = System.currentTimeMillis()
            }
            else -> {
                requireActivity().finish()
            }
        }
        // Every branch consumes the back press.
        return true
    }

}
