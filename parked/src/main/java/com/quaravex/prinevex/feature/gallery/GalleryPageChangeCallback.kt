/*
 * When the pager selects a page, this reapplies link styling for the current tab and shows that
 * page's formatted URL name as the title.
 */
package com.quaravex.prinevex.feature.gallery

import androidx.viewpager2.widget.ViewPager2

import com.quaravex.prinevex.utils.AppUtil

class GalleryPageChangeCallback(private val m: GalleryFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        m.galleryViewModel.pages[position]; m.applyLinkStyle(m.tabIndex.currentTab)

        m.titleSwitch.setText(AppUtil.formatTitle(m.imageModel.urlList[position].name))
    }
}
