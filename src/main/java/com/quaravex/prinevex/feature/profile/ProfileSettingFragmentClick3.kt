/*
 * Click listener whose onClick is empty, so every press does nothing.
 */
package com.quaravex.prinevex.feature.profile

import android.content.DialogInterface

class ProfileSettingFragmentClick3 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
