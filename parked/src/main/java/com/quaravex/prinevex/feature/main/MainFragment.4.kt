package com.quaravex.prinevex.feature.main

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import unnamed.BaseFragment
import unnamed.HomeFragment

// The lines of this version's page creation not in the build: pages 0 (HomeFragment) and 1
// (CollectContainerFragment) are still parked. createPageFragment's page 2 (ImageUploadFragment) and
// switchToFragment are in MainFragment.
class MainFragment : BaseFragment() {
    fun createPageFragment(position: Int): Fragment {
        val fragment: BaseFragment = when (position) {
            0 -> HomeFragment()
            1 -> CollectContainerFragment()
            else -> throw RuntimeException("")
        }
        return fragment
    }
}
