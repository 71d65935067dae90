/*
 * A dialog click listener whose onClick does nothing with the dialog or the pressed button.
 */
package com.quaravex.prinevex.feature.configure

import android.content.DialogInterface

class ConfigureDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
