package com.quaravex.prinevex.feature.main

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import unnamed.BaseFragment

// The lines of this version's page creation not in the build: page 1 (CollectContainerFragment) is
// still parked. createPageFragment's pages 0 (HomeFragment) and 2 (ImageUploadFragment) and
// switchToFragment are in MainFragment.
class MainFragment : BaseFragment() {
    fun createPageFragment(position: Int): Fragment {
        val fragment: BaseFragment = when (position) {
            1 -> CollectContainerFragment()
            else -> throw RuntimeException("")
        }
        return fragment
    }
}
