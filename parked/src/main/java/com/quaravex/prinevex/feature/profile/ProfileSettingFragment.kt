package com.quaravex.prinevex.feature.profile

import com.quaravex.prinevex.R
import unnamed.BaseListFragment

class ProfileSettingFragment : BaseListFragment() {

    // Requests a password reset and reports the outcome to the user.
    private fun performResetPwd() {
        launchRequest {
            // Hidden stays set while the reset request runs.
            setHidden(true)
            val (_, s) = userRepository.resetPwd()
            // A cancelled request shows no toast and returns before setHidden(false).
            if (s.isCancelled) {
                return@launchRequest
            }
            if (!s.isSuccess) {
                showToast(s.message)
            } else {
                showToast(getString(R.string.usr_hint_pwd_reset_done))
            }
            setHidden(false)
        }
    }

}
