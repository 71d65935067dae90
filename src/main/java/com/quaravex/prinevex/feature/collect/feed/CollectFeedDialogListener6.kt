/*
 * Dialog click listener whose handler ignores both the dialog and the pressed button.
 */
package com.quaravex.prinevex.feature.collect.feed

import android.content.DialogInterface

class CollectFeedDialogListener6 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
