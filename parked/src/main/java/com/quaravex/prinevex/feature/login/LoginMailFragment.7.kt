package com.quaravex.prinevex.feature.login

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseFragment
import unnamed.ConfirmDialogBuilder
import unnamed.IgnoredErrors
import unnamed.onDebouncedClick

class LoginMailFragment : BaseFragment(R.layout.fragment_login_mail) {

    companion object

    /**
     * Loading is switched on once here, and each branch below switches it off again.
     */
    fun performSignupOrLogin(email: String, password: String) {
        launchCoroutine {
            showLoading(true)
            val iHUser = IHUser(email, password, email)
            // A null list makes the tip bar show signUpState's message, an empty list offers
            // sign-up, and any other list logs in.
            val (userListNullable, signUpState) = loginViewModelOf(this@LoginMailFragment).loginUser(email)
            val userList = userListNullable
            when {
                userList == null -> {
                    val bar = tipBar
                    signUpState.message.let {
                        // The ignored message is only shown when verifySignature() holds
                        if (it.isNotEmpty() && (it != IgnoredErrors.message() || AppUtil.verifySignature())) {
                            // Both are empty, so the sub-message and action views are always
                            // hidden.
                            val subMessage = ""
                            val action = ""
                            bar.attach()
                            bar.root.animate().cancel()
                            bar.root.visibility = View.VISIBLE
                            bar.messageView.text = it
                            bar.subMessageView.visibility = if (subMessage.isNotEmpty()) View.VISIBLE else View.GONE
                            bar.subMessageView.text = subMessage
                            bar.actionView.visibility = if (action.isNotEmpty()) View.VISIBLE else View.GONE
                            bar.actionView.text = action
                            bar.closeView.onDebouncedClick { bar.dismiss() }
                            bar.contentView.onDebouncedClick { bar.dismiss() }
                            // A fully opaque bar is already on screen. Otherwise it fades in over
                            // 400 ms and hides 1500 ms after the fade ends.
                            if (bar.root.alpha == 1.0f) {
                                // Already visible: restart the hide timer
                                bar.root.removeCallbacks(bar.hideRunnable)
                                bar.root.postDelayed(bar.hideRunnable, 1500L)
                            } else {
                                bar.root.animate().alpha(1.0f).setDuration(400L)
                                    .withEndAction { bar.root.postDelayed(bar.hideRunnable, 1500L) }
                                    .start()
                            }
                        }
                        // This runs even when no message is shown, so loading is always cleared.
                        showLoading(false)
                    }
                }

                userList.isEmpty() -> {
                    showLoading(false)
                    val builder = ConfirmDialogBuilder(requireContext())
                    val fragment = this@LoginMailFragment
                    // Confirming signs up with the IHUser built from the typed email and password.
                    builder.setPositiveButton(2131820812) { _, _ -> fragment.signUp(iHUser) }
                    builder.setNegativeButton(2131820635) { dialog, _ -> dialog.dismiss() }
                    builder.setMessage(getString(2131821079, iHUser.email)).show()
                }

                else -> {
                    loginUserOf(this@LoginMailFragment, iHUser)
                    showLoading(false)
                }
            }
        }
    }

}
