/*
 * Dialog click handler that asks the fragment's view model to load, then refreshes the fragment.
 */
package com.quaravex.prinevex.feature.profile

import android.content.DialogInterface

class ProfileSettingFragmentClick2(val fragment: ProfileSettingFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.getViewModel().load()
        fragment.refresh()
    }
}
