/*
 * Dialog click listener that ignores both the dialog and button index.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.content.DialogInterface

class OSSFlowNoOpClickListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = Unit
}
