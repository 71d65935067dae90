/*
 * Feeds the ViewPager2 one GalleryChildFragment per argss.urlList entry, so the page count follows
 * that list.
 */
package com.quaravex.prinevex.feature.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import unnamed.GalleryChildFragment

class GalleryPagerAdapter(private val m: GalleryFragment) : FragmentStateAdapter(m) {
    override fun getItemCount(): Int = m.argss.urlList.size

    /**
     * The position is used directly as the urlList index, and that entry is wrapped in
     * GalleryChildArgs.
     */
    override fun createFragment(position: Int): Fragment =
        GalleryChildFragment.newInstance(GalleryChildArgs(m.argss.urlList[position]))
}
