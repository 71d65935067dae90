package com.quaravex.prinevex.feature.login

import android.view.View
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseFragment
import unnamed.StringResources
import unnamed.onSingleClick

class LoginMailFragment : BaseFragment() {

    fun performSignupAndLogin(user: IHUser) {
        launch {
            setHidden(true)
            val (_, state) = loginViewModel.signupAndLogin(user)
            if (!state.isSuccess) {
                val snackBar = snackBarHolder
                val message = state.message
                // Empty messages are never shown, and the ignored message is shown only in debug
                // builds.
                if (message.isNotEmpty() &&
                    (message != StringResources.ignoredMessage || AppUtil.isDebug())
                ) {
                    snackBar.ensureAttached()
                    // Cancel any running fade so it cannot override the alpha or visibility set
                    // below.
                    snackBar.container.animate().cancel()
                    snackBar.container.visibility = View.VISIBLE
                    snackBar.messageView.text = message
                    snackBar.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.actionView.text = ""
                    snackBar.secondaryActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.secondaryActionView.text = ""
                    snackBar.actionView.onSingleClick { snackBar.dismiss() }
                    snackBar.secondaryActionView.onSingleClick { snackBar.dismiss() }
                    // Already fully shown: restart the hide timer, otherwise fade in first
                    if (snackBar.container.alpha == 1.0f) {
                        // Drop the pending hide so only one timer runs and the message stays 1500
                        // ms from now.
                        snackBar.container.removeCallbacks(snackBar.hideRunnable)
                        snackBar.container.postDelayed(snackBar.hideRunnable, 1500L)
                    } else {
                        // Fade in over 400 ms, then hide after 1500 ms, about 1.9 s in total.
                        snackBar.container.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction { snackBar.container.postDelayed(snackBar.hideRunnable, 1500L) }
                            .start()
                    }
                }
            } else {
                loginUserOf(user)
                setHidden(false)
            }
        }
    }
}
