/*
 * Handles a view click by showing a delete-all confirmation dialog; only the positive button leads
 * to DirDeleteConfirmListener, which receives this fragment and directory, while cancel gets its
 * own listener.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.CollectDir
import unnamed.FunctionBase
import unnamed.ThemedDialog
import unnamed.Transformer2

class DeleteDirClickHandler(private val fragment: CollectDirFragment, private val dir: CollectDir) :
    FunctionBase<Unit>(1), Transformer2<View?, Unit> {
    /**
     * The clicked view is never read, so a null view is accepted.
     */
    override fun invoke(view: View?) {
        val builder = ThemedDialog(fragment.S0())
        builder.setPositiveButton(R.string.delete, DirDeleteConfirmListener(fragment, dir))
        builder.setNegativeButton(R.string.cancel, DialogCancelListener())
        builder.setMessage(R.string.delete_all_confirmation).show()
    }
}
