/*
 * Dialog button listener that calls BackupDialogFragment.triggerPush on its fragment, whichever
 * button fired.
 */
package com.quaravex.prinevex.feature.backup

import android.content.DialogInterface

class TriggerPushClickListener(
    private val fragment: BackupDialogFragment,
) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            BackupDialogFragment.triggerPush(fragment)
        }
    }
