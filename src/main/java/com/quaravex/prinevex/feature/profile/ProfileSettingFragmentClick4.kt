/*
 * Dialog click handler that calls performResetPwd on the fragment, whatever button or dialog
 * triggered it.
 */
package com.quaravex.prinevex.feature.profile

import android.content.DialogInterface

class ProfileSettingFragmentClick4(val fragment: ProfileSettingFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.performResetPwd()
    }
}
