package com.quaravex.prinevex.feature.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.delay
import unnamed.BaseFragment
import unnamed.ConfirmDialogBuilder
import unnamed.ScheduleTipHide
import unnamed.TipHistory
import unnamed.setThrottledClickListener
import unnamed.setup
import unnamed.showSoftInput

/**
 * Email and password sign-in screen; every failed check is reported through tipBar, not through
 * field errors.
 */
class LoginMailFragment : BaseFragment() {

    companion object {
        private const val EMAIL_MAX_LENGTH = 20
        private const val PASSWORD_MAX_LENGTH = 20
        private const val TOOLTIP_AUTO_HIDE_DELAY_MS = 1500L
    }

    lateinit var contentView: View

    /**
     * Wires the toolbar, field limits, the container and submit clicks, then asks for the
     * keyboard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // contentView must have no parent when added, since Android's addView throws
        // IllegalStateException for a view that already has one.
        binding.container.removeAllViews()
        binding.scrollView.addView(contentView)

        binding.toolbar.setup(
            titleText = "",
            startNavigationIconRes = R.drawable.ic_arrow_back_24dp,
            menuRes = 0,
            onNavigationClickListener = this@LoginMailFragment::onSubmitClicked
        )

        emailLayout.setCounterMaxLength(EMAIL_MAX_LENGTH)
        emailInput.maxLines = 1

        passwordLayout.apply {
            isErrorEnabled = true
            setCounterMaxLength(PASSWORD_MAX_LENGTH)
            setCounterEnabled(true)
        }
        passwordInput.maxLines = 1
        passwordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        rootContainer.setThrottledClickListener {
            val email = emailField.editableText.toString()
            // Only an address with an "@" opens the confirm dialog; anything else falls through to
            // the input tip below.
            if (email.isNotEmpty() && email.contains("@")) {
                val dialogBuilder: AlertDialog.Builder = ConfirmDialogBuilder(S0())
                dialogBuilder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                    R.string.login_dialog_submit_email,
                    LoginMailConfirmListener(this, email)
                )
                dialogBuilder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                    R.string.edit,
                    LoginMailDismissListener()
                )
                dialogBuilder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                    getString(R.string.login_mail_hint, email)
                )
                    .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
                // Returning here keeps the tip code below from running when the dialog is shown.
                return@setThrottledClickListener
            }
            val tip = tipBar
            val content = getText(R.string.login_mail_input)
            // Skip a tip identical to the last one unless AppUtil allows repeating it
            if (content.isNotEmpty() &&
                (content != TipHistory.lastMessage() || AppUtil.hasHardwareNavKeys())
            ) {
                tip.reset()
                // Stop any running alpha animation first, so a fade started earlier cannot finish
                // after the new message is set.
                tip.root.animate().cancel()
                tip.root.visibility = View.VISIBLE
                tip.message.text = content
                tip.primaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                tip.primaryText.text = ""
                tip.secondaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                tip.secondaryText.text = ""
                // Both buttons are rebound on every show so their handlers hold the current tip
                // instance.
                tip.primaryButton.setThrottledClickListener(block = ForgotTipPrimaryClick(tip))
                tip.secondaryButton.setThrottledClickListener(block = ForgotTipSecondaryClick(tip))
                // An alpha of exactly 1.0 means no fade is pending, so re-animating would only
                // re-arm the end action; posting directly avoids a second hide.
                if (tip.root.alpha == 1.0f) {
                    // Already fully shown: restart the auto-hide countdown
                    tip.root.removeCallbacks(tip.hideRunnable)
                    tip.root.postDelayed(tip.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS)
                } else {
                    // Fade in over 400 ms, then hide after 1500 ms, so a tip shown from hidden
                    // stays up about 1.9 s from the tap.
                    tip.root.animate().alpha(1.0f).setDuration(400L)
                        .withEndAction(ScheduleTipHide(tip, TOOLTIP_AUTO_HIDE_DELAY_MS)).start()
                }
            }
        }

        submitButton.setThrottledClickListener {
            // Only the submit path trims, so " a@b " passes here, while the container click keeps
            // the spaces in the address shown in its dialog.
            val email = emailField.editableText.toString().trim()
            val password = passwordField.editableText.toString()

            // Validate email
            if (email.isEmpty()) {
                val tip = tipBar
                val content = getText(R.string.login_mail_input)
                if (content.isNotEmpty() &&
                    (content != TipHistory.lastMessage() || AppUtil.hasHardwareNavKeys())
                ) {
                    tip.reset()
                    tip.root.animate().cancel()
                    tip.root.visibility = View.VISIBLE
                    tip.message.text = content
                    tip.primaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.primaryText.text = ""
                    tip.secondaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.secondaryText.text = ""
                    tip.primaryButton.setThrottledClickListener(block = EmptyEmailTipPrimaryClick(tip))
                    tip.secondaryButton.setThrottledClickListener(block = EmptyEmailTipSecondaryClick(tip))
                    if (tip.root.alpha == 1.0f) {
                        tip.root.removeCallbacks(tip.hideRunnable)
                        tip.root.postDelayed(tip.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS)
                    } else {
                        tip.root.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(ScheduleTipHide(tip, TOOLTIP_AUTO_HIDE_DELAY_MS)).start()
                    }
                }
            } else if (!email.contains("@")) {
                val tip = tipBar
                val content = getText(R.string.login_mail_input)
                if (content.isNotEmpty() &&
                    (content != TipHistory.lastMessage() || AppUtil.hasHardwareNavKeys())
                ) {
                    tip.reset()
                    tip.root.animate().cancel()
                    tip.root.visibility = View.VISIBLE
                    tip.message.text = content
                    tip.primaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.primaryText.text = ""
                    tip.secondaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.secondaryText.text = ""
                    tip.primaryButton.setThrottledClickListener(block = InvalidEmailTipPrimaryClick(tip))
                    tip.secondaryButton.setThrottledClickListener(block = InvalidEmailTipSecondaryClick(tip))
                    if (tip.root.alpha == 1.0f) {
                        tip.root.removeCallbacks(tip.hideRunnable)
                        tip.root.postDelayed(tip.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS)
                    } else {
                        tip.root.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(ScheduleTipHide(tip, TOOLTIP_AUTO_HIDE_DELAY_MS)).start()
                    }
                }
            } else if (password.length < 6) { // Validate password
                val tip = tipBar
                val content = getText(R.string.login_password_invalid)
                if (content.isNotEmpty() &&
                    (content != TipHistory.lastMessage() || AppUtil.hasHardwareNavKeys())
                ) {
                    tip.reset()
                    tip.root.animate().cancel()
                    tip.root.visibility = View.VISIBLE
                    tip.message.text = content
                    tip.primaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.primaryText.text = ""
                    tip.secondaryText.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.secondaryText.text = ""
                    tip.primaryButton.setThrottledClickListener(block = ShortPasswordTipPrimaryClick(tip))
                    tip.secondaryButton.setThrottledClickListener(block = ShortPasswordTipSecondaryClick(tip))
                    if (tip.root.alpha == 1.0f) {
                        tip.root.removeCallbacks(tip.hideRunnable)
                        tip.root.postDelayed(tip.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS)
                    } else {
                        tip.root.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(ScheduleTipHide(tip, TOOLTIP_AUTO_HIDE_DELAY_MS)).start()
                    }
                }
            } else {
                // Reached only when the email is non-empty, contains "@" and the password has at
                // least 6 characters.
                onCredentialsOf(email, password)
            }
        }

        // Bring up the keyboard for the email field after a short delay
        launch {
            delay(300)
            showSoftInput(emailField)
        }
    }

}
