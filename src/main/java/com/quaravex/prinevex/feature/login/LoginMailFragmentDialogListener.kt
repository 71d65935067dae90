/*
 * Dialog click listener that ignores both the dialog and which button was pressed.
 */
package com.quaravex.prinevex.feature.login

import android.content.DialogInterface

class LoginMailFragmentDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // No action on click.
    }

}
