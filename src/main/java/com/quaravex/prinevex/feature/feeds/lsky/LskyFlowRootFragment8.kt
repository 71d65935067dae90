package com.quaravex.prinevex.feature.feeds.lsky

import android.content.DialogInterface

/**
 * Dialog click listener whose handler ignores both the dialog and the button.
 */
class LskyFlowRootFragment8 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
