/*
 * Routes a dialog button click to the fragment's pull action, whichever button fired it.
 */
package com.quaravex.prinevex.feature.backup

import android.content.DialogInterface

class BackupConfirmClickListener(private val fragment: BackupDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.triggerPull()
    }
}
