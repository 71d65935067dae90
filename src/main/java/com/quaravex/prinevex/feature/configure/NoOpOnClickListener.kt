/*
 * Dialog click listener whose onClick ignores every click and argument.
 */
package com.quaravex.prinevex.feature.configure

import android.content.DialogInterface

class NoOpOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
