/*
 * Supplies a dialog click listener whose handler takes no action for any button.
 */
package com.quaravex.prinevex.feature.uploading

import android.content.DialogInterface

class UploadingFragmentVh : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
