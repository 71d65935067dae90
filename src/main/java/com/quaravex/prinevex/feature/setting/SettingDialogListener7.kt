/*
 * Gives a dialog a click listener that ignores the dialog and the pressed button.
 */
package com.quaravex.prinevex.feature.setting

import android.content.DialogInterface

class SettingDialogListener7 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // No action on click.
    }
}
