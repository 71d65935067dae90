/*
 * Dialog click listener that ignores every click, whatever the button.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
