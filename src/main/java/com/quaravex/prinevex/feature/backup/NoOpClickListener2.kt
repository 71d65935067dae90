/*
 * Click listener with an empty handler, so any dialog button press is ignored.
 */
package com.quaravex.prinevex.feature.backup

import android.content.DialogInterface

class NoOpClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
