package com.quaravex.prinevex.feature.login

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseFragment
import unnamed.DelayedHideRunnable
import unnamed.SnackBarState
import unnamed.setThrottledClickListener

/**
 * 邮箱登录页面
 */
class LoginMailFragment : BaseFragment() {

    /**
     * Looks up the account for the email and, if one exists, sends a reset mail. Every outcome is
     * reported through the snack bar. setHidden(true) is undone on each exit path.
     */
    fun performForgetPwd(email: String) {
        launchRequest(onSuccess = {
            setHidden(true)
            val result = loginPresenterOf(this@LoginMailFragment).checkAccount(email)
            val data = result.component1()
            val state = result.component2()
            if (state.isSuccess() && data != null) {
                // An empty result means no account is registered for this email, so no reset mail
                // is sent.
                if (data.isEmpty()) {
                    val snackBarHolder = getSnackBarHolder()
                    val message: CharSequence = getString(R.string.register_mail_not_exists)
                    // skip an empty message or one that is already shown
                    if (message.isNotEmpty() && (message != SnackBarState.lastMessage || AppUtil.allowRepeatedMessage())) {
                        snackBarHolder.prepare()
                        // Cancel any running fade so that it cannot overwrite the alpha or
                        // visibility set below.
                        snackBarHolder.container.animate().cancel()
                        snackBarHolder.container.visibility = View.VISIBLE
                        snackBarHolder.messageView.text = message
                        snackBarHolder.actionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                        snackBarHolder.actionTextView.text = ""
                        snackBarHolder.secondActionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                        snackBarHolder.secondActionTextView.text = ""
                        // Both action views only dismiss the bar. With empty labels their text
                        // views are always GONE.
                        snackBarHolder.actionView.setThrottledClickListener { snackBarHolder.dismiss() }
                        snackBarHolder.secondActionView.setThrottledClickListener { snackBarHolder.dismiss() }
                        // If the bar is already fully shown, only restart its hide timer.
                        // Otherwise fade in over 400 ms, then hide 1500 ms after the fade ends,
                        // about 1900 ms in all.
                        if (snackBarHolder.container.alpha == 1.0f) {
                            // Drop a pending hide so that an earlier message's timer does not cut
                            // this one short.
                            snackBarHolder.container.removeCallbacks(snackBarHolder.hideRunnable)
                            snackBarHolder.container.postDelayed(snackBarHolder.hideRunnable, 1500L)
                        } else {
                            snackBarHolder.container.animate().alpha(1.0f).setDuration(400L)
                                .withEndAction(DelayedHideRunnable(snackBarHolder, 1500L)).start()
                        }
                    }

                    // The early return skips the final setHidden(false), so it must be restored
                    // here.
                    setHidden(false)
                    return@launchRequest
                } else {
                    val resetResult =
                        loginPresenterOf(this@LoginMailFragment).sendResetMail(
                            email
                        )
                    val resetState = resetResult.component2()
                    val snackBarHolder = getSnackBarHolder()
                    // On failure the state's own message is shown. If that message is empty, no
                    // bar appears.
                    val message: CharSequence = if (resetState.isSuccess()) {
                        getString(R.string.account_reset_send_success)
                    } else {
                        resetState.getMessage()
                    }
                    // skip an empty message or one that is already shown
                    if (message.isNotEmpty() && (message != SnackBarState.lastMessage || AppUtil.allowRepeatedMessage())) {
                        snackBarHolder.prepare()
                        snackBarHolder.container.animate().cancel()
                        snackBarHolder.container.visibility = View.VISIBLE
                        snackBarHolder.messageView.text = message
                        snackBarHolder.actionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                        snackBarHolder.actionTextView.text = ""
                        snackBarHolder.secondActionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                        snackBarHolder.secondActionTextView.text = ""
                        snackBarHolder.actionView.setThrottledClickListener { snackBarHolder.dismiss() }
                        snackBarHolder.secondActionView.setThrottledClickListener { snackBarHolder.dismiss() }
                        if (snackBarHolder.container.alpha == 1.0f) {
                            snackBarHolder.container.removeCallbacks(snackBarHolder.hideRunnable)
                            snackBarHolder.container.postDelayed(snackBarHolder.hideRunnable, 1500L)
                        } else {
                            snackBarHolder.container.animate().alpha(1.0f).setDuration(400L)
                                .withEndAction(DelayedHideRunnable(snackBarHolder, 1500L)).start()
                        }
                    }
                }
            } else {
                val snackBarHolder = getSnackBarHolder()
                // This covers a failed lookup or null data.
                val message: CharSequence = state.getMessage()
                // skip an empty message or one that is already shown
                if (message.isNotEmpty() && (message != SnackBarState.lastMessage || AppUtil.allowRepeatedMessage())) {
                    snackBarHolder.prepare()
                    snackBarHolder.container.animate().cancel()
                    snackBarHolder.container.visibility = View.VISIBLE
                    snackBarHolder.messageView.text = message
                    snackBarHolder.actionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBarHolder.actionTextView.text = ""
                    snackBarHolder.secondActionTextView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBarHolder.secondActionTextView.text = ""
                    snackBarHolder.actionView.setThrottledClickListener { snackBarHolder.dismiss() }
                    snackBarHolder.secondActionView.setThrottledClickListener { snackBarHolder.dismiss() }
                    if (snackBarHolder.container.alpha == 1.0f) {
                        snackBarHolder.container.removeCallbacks(snackBarHolder.hideRunnable)
                        snackBarHolder.container.postDelayed(snackBarHolder.hideRunnable, 1500L)
                    } else {
                        snackBarHolder.container.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(DelayedHideRunnable(snackBarHolder, 1500L)).start()
                    }
                }
                // This path also returns early, so the hidden state is restored before leaving.
                setHidden(false)
                return@launchRequest
            }
            setHidden(false)
        }
        )
    }
}
