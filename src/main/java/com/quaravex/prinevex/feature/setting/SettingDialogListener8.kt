/*
 * Provides a dialog click listener whose onClick ignores its dialog and button arguments.
 */
package com.quaravex.prinevex.feature.setting

import android.content.DialogInterface

class SettingDialogListener8 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // No action on click.
    }

}
