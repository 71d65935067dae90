/*
 * Passes each tab selection from a flyco tab layout to GalleryFragment.applyLinkStyle with the
 * chosen position.
 */
package com.quaravex.prinevex.feature.gallery

import com.flyco.tablayout.listener.OnTabSelectListener

class TabSelectListener(private val fragment: GalleryFragment) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        GalleryFragment.applyLinkStyle(fragment, position)
    }

    /**
     * Reselecting the current tab does nothing.
     */
    override fun onTabReselect(position: Int) {

    }
}
