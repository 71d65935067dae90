/*
 * Handles a view tap for one image by toggling its selection in select mode, or otherwise copying
 * its link and showing a confirmation message.
 */
package com.quaravex.prinevex.feature.collect.feed

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.copyText

class ImageLinkCopyListener(
    private val fragment: CollectFeedFragment,
    private val model: ImageModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // As with the item click, a tap in select mode only toggles and never copies.
        if (fragment.feedViewModel().isSelectMode()) {
            fragment.feedViewModel().toggleSelect(model)
        } else {
            copyText(model.link)
            fragment.showMessage(fragment.getString(R.string.message_link_copied))
        }
    }
}
