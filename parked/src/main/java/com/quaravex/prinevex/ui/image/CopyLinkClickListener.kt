/*
 * Copies the image model's url as text and then shows a toast with a string resource from the
 * handler's fragment.
 */
package com.quaravex.prinevex.ui.image

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quaravex.prinevex.R
import com.toolkit.core.util.AppUtils

class CopyLinkClickListener(
    private val model: ImageModel,
    private val handler: UploadHistoryStateHandler,
    controller: EpoxyController,
    state: UploadHistoryState
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppUtils.copyText(model.url)
        // Fragment.getString throws if the fragment is not attached.
        AppUtils.showToast(handler.fragment.hostContext,
            handler.fragment.getString(R.string.link_is_already_copy)
        )
    }
}
