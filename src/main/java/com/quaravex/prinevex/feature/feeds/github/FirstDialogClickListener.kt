package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface

/**
 * Dialog button listener that ignores both the dialog and which button.
 */
class FirstDialogClickListener : DialogInterface.OnClickListener {
    // Nothing to do on click.
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
