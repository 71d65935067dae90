package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface

/**
 * Behaves like FirstDialogClickListener; dialog and which are both ignored.
 */
class SecondDialogClickListener : DialogInterface.OnClickListener {
    // Nothing to do on click.
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
