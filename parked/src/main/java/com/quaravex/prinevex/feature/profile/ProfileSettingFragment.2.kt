package com.quaravex.prinevex.feature.profile

import com.quaravex.prinevex.R
import unnamed.BaseListFragment

class ProfileSettingFragment : BaseListFragment() {

    fun performSendVerifyEmail() {
        launch {
            setLoading(true)
            val (body, state) = viewModel.sendEmail()
            // A still-loading state shows no message.
            if (state.isLoading) return@launch
            if (state.isSuccess) {
                showMessage(getString(R.string.verify_email_sent_hint))
            } else {
                showMessage(state.message())
            }
            // Runs after either message, so loading clears whether the send succeeded or failed.
            setLoading(false)
        }
    }
}
