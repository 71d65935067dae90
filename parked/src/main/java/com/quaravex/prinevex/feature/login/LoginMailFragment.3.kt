package com.quaravex.prinevex.feature.login

import android.view.View
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.utils.AppUtil
import unnamed.AppEventBus
import unnamed.BaseFragment
import unnamed.TipHistory
import unnamed.TipsBar
import unnamed.setOnSingleClick

class LoginMailFragment : BaseFragment() {

    /**
     * Logs [toLoginUser] in. On success the page is closed and the login event is posted;
     * on failure the error is shown in the tips bar.
     */
    suspend fun performLogin(toLoginUser: IHUser) {
        val (user, state) = loginViewModel.login(toLoginUser)
        // Codes other than 0 and 1 are ignored, so the page stays open and no tip is shown.
        when (state.code) {
            0 -> {
                // The page is closed even when no user comes back; the login event is posted only
                // with a non-null user.
                close()
                if (user != null) {
                    AppEventBus.instance.post(OnLoginEvent(user))
                }
            }

            1 -> {
                if (state.errorCode == 101) {
                    showTip(tipsBar(), getText(2131820846))
                } else {
                    showTip(tipsBar(), state.text)
                }
            }
        }
    }

    /**
     * Shows [text] in the tips bar without action buttons and hides it again after 1.5 seconds.
     * Nothing is shown for empty text, nor for the text already shown unless repeats are enabled.
     */
    private fun showTip(tipsBar: TipsBar, text: CharSequence) {
        if (text.isNotEmpty() && (text != TipHistory.lastText || AppUtil.repeatTipEnabled)) {
            tipsBar.reset()
            tipsBar.root
                .animate().cancel()
            tipsBar.root
                .visibility = View.VISIBLE
            tipsBar.messageView
                .text = text
            tipsBar.firstActionText
                .visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            tipsBar.firstActionText
                .text = ""
            tipsBar.secondActionText
                .visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            tipsBar.secondActionText
                .text = ""
            // Either button hides the tip at once through the same runnable as the timeout.
            tipsBar.firstActionButton.setOnSingleClick { tipsBar.hideRunnable.run() }
            tipsBar.secondActionButton.setOnSingleClick { tipsBar.hideRunnable.run() }
            // Once fully opaque, the bar only restarts its 1.5 s countdown; otherwise it fades in
            // over 400 ms and the countdown starts when the fade ends.
            if (tipsBar.root.alpha == 1.0f) {
                // Dropping the pending hide keeps an earlier tip's timer from cutting this one
                // short.
                tipsBar.root
                    .removeCallbacks(tipsBar.hideRunnable)
                tipsBar.root
                    .postDelayed(tipsBar.hideRunnable, 1500L)
            } else {
                tipsBar.root
                    .animate().alpha(1.0f).setDuration(400L)
                    .withEndAction { tipsBar.root.postDelayed(tipsBar.hideRunnable, 1500L) }
                    .start()
            }
        }
    }

}
