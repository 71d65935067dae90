/*
 * Dialog click handler that calls the fragment's callPerformConfirmedAction for any button,
 * ignoring the dialog and index.
 */
package com.quaravex.prinevex.feature.profile

import android.content.DialogInterface

class ProfileSettingFragmentClick6(val fragment: ProfileSettingFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.callPerformConfirmedAction()
    }
}
