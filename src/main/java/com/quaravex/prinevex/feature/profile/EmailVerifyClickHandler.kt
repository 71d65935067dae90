/*
 * Routes a click on a profile setting to an action by comparing the clicked preference's name with
 * three localized strings: verify email, change username and delete account. Where allowed, each
 * branch opens a ThemedDialog. Its yes button gets a handler bound to the fragment, and its no
 * button gets a plain negative handler.
 */
package com.quaravex.prinevex.feature.profile

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.UserRegistry
import unnamed.StoreDefaults
import unnamed.TextPreference
import unnamed.ThemedDialog
import com.quaravex.prinevex.feature.profile.ProfileSettingFragmentClick1 as EmailVerifyNegative
import com.quaravex.prinevex.feature.profile.ProfileSettingFragmentClick3 as UsernameChangeNegative
import com.quaravex.prinevex.feature.profile.ProfileSettingFragmentClick5 as DeleteAccountNegative

class EmailVerifyClickHandler(
    private val title: StoreDefaults,
    private val context: ProfileSettingFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The unchecked cast throws ClassCastException if the setting is any StoreDefaults type
        // other than TextPreference.
        val text = (title as TextPreference).name
        // Matching uses the current resource strings. A name that matches none of the three
        // branches does nothing.
        if (text == context.getString(R.string.verify_email)) {
            // An already-verified user gets no dialog and no feedback.
            if (!UserRegistry.emailVerified) {
                ThemedDialog(context.requireContext()).run {
                    setPositiveButton(R.string.text_yes, EmailVerifyPositive(this@EmailVerifyClickHandler.context))
                    setNegativeButton(R.string.text_no, EmailVerifyNegative())
                    setMessage(context.getString(R.string.email_reverify, UserRegistry.username))
                        .show()
                }
            }

        } else if (text == context.getString(R.string.change_username)) {
            // A username change needs a verified email. Otherwise only a message is shown.
            if (!UserRegistry.emailVerified) {
                context.showMessage(
                    context.getString(R.string.username_change_need_email_verify)
                )
            } else {
                ThemedDialog(context.requireContext()).run {
                    setPositiveButton(R.string.text_yes, UsernameChangePositive(this@EmailVerifyClickHandler.context))
                    setNegativeButton(R.string.text_no, UsernameChangeNegative())
                    setMessage(
                        context.getString(R.string.username_change, UserRegistry.username)
                    ).show()
                }
            }
        } else if (text == context.getString(R.string.delete_account)) {
            // Account deletion has no verification check and always asks for confirmation.
            ThemedDialog(context.requireContext()).run {
                setPositiveButton(R.string.text_yes, DeleteAccountPositive(this@EmailVerifyClickHandler.context))
                setNegativeButton(R.string.text_no, DeleteAccountNegative()).setMessage(R.string.ar_u_sure)
                show()
            }
        }
    }
}
