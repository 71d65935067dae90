/*
 * A second dialog click listener that also ignores every click.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.content.DialogInterface

class NoOpDialogClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
