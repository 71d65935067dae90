/*
 * Supplies the container's two pages: position 0 gets a CollectFeedFragment, and every other
 * position gets a CollectDirFragment built with Arg(false). As a FragmentStateAdapter bound to the
 * container's childFragmentManager and lifecycle, it creates pages on demand and that manager
 * keeps their state.
 */
package com.quaravex.prinevex.feature.collect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaravex.prinevex.feature.collect.dir.CollectDirFragment
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import unnamed.buildFragment

class CollectPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Fixed at 2 to match the container's two tabs.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            buildFragment(CollectFeedFragment(), CollectFeedFragment.Arg())
        } else {
            buildFragment(CollectDirFragment(), CollectDirFragment.Arg(false))
        }
    }

}
