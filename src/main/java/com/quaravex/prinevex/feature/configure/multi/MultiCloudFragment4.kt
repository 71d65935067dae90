package com.quaravex.prinevex.feature.configure.multi

import android.content.DialogInterface

/**
 * Holds no state, so one instance can serve any number of buttons.
 */
class MultiCloudFragment4 : DialogInterface.OnClickListener {
    // Nothing to do; the dialog just closes.
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
