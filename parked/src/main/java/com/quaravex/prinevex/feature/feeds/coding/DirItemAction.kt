/*
 * Click handler for one directory entry. It either hands the entry to the view model or opens an
 * action dialog, depending on the restriction check.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogShower

internal class DirItemAction(
    private val fragment: FlowCodingDirFragment,
    private val model: ImageModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // When restricted, the entry goes to the view model's show and the dialog never opens.
        if (fragment.viewModel.isRestricted()) {
            fragment.viewModel.show(
                model
            )
            return
        }
        DialogShower.show(
            fragment.viewModel,
            DirItemDialogAction(
                fragment,
                model
            )
        )
    }
}
