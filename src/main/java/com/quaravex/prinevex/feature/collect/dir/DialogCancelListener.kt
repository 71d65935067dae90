/*
 * Dialog button listener with an empty onClick, so a press runs no action of its own.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.content.DialogInterface

class DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }

}
