/*
 * Click handler that copies one entry's link to the clipboard and confirms with a toast, unless
 * the view model is restricted.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.ViewUtils

internal class DirItemCopyLink(
    private val fragment: FlowCodingDirFragment,
    private val model: ImageModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // This is the same restriction check as the dialog handler. When it holds, nothing is
        // copied and no toast appears.
        if (fragment.viewModel.isRestricted()) {
            fragment.viewModel.show(
                model
            )
            return
        }
        ViewUtils.copyToClipboard(model.link)
        fragment.showToast(fragment.getString(R.string.toast_copy_link))
    }
}
