/*
 * Dialog click listener whose onClick ignores the dialog and pressed button.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.content.DialogInterface

class RenameClickListenerImpl: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
