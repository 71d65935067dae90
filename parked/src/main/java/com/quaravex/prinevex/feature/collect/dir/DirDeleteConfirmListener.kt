/*
 * Dialog button listener that deletes the bound directory through the fragment's state, whichever
 * button index arrives.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.content.DialogInterface
import com.quaravex.prinevex.model.CollectDir

class DirDeleteConfirmListener(
    private val fragment: CollectDirFragment,
    private val dir: CollectDir
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        fragment.state().delete(dir)
    }

}
