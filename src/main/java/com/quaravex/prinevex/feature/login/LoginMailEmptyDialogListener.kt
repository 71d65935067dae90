package com.quaravex.prinevex.feature.login

import android.content.DialogInterface

/**
 * Dialog click listener whose onClick ignores its arguments and does nothing.
 */
class LoginMailEmptyDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
    }
}
