package com.quaravex.prinevex.feature.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import unnamed.BaseFragment
import unnamed.HomeFragment
import unnamed.ImageUploadFragment

// The part of this version of MainFragment not in the build yet: its three pages
// (HomeFragment, CollectContainerFragment, ImageUploadFragment) are still parked.
class MainFragment : BaseFragment() {
    fun createPageFragment(position: Int): Fragment {
        // Only positions 0 to 2 map to pages; any other value throws.
        val fragment: BaseFragment = when (position) {
            0 -> HomeFragment()
            1 -> CollectContainerFragment()
            2 -> ImageUploadFragment()
            else -> throw RuntimeException("")
        }
        return fragment
    }

    // Page fragments are tagged with their position so they can be reused.
    fun switchToFragment(
        oldPosition: Int,
        newPosition: Int,
        containerViewId: Int,
        fragmentManager: FragmentManager = childFragmentManager
    ) {
        // Reuse the page already registered under this position's tag; only a missing one is
        // built, so its state survives switching away and back.
        val newFragment = fragmentManager.findFragmentByTag(newPosition.toString())
            ?: createPageFragment(newPosition)
        val oldFragment = fragmentManager.findFragmentByTag(oldPosition.toString())
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // A reused fragment is already added, and adding it again would throw, so only a fresh one
        // is added, tagged with its position.
        if (!newFragment.isAdded) {
            transaction.add(
                containerViewId,
                newFragment,
                newPosition.toString()
            )
        }
        if (oldFragment != null) {
            // A hidden page is capped at STARTED so it drops out of RESUMED, and only the visible
            // page is resumed.
            transaction.setMaxLifecycle(oldFragment, Lifecycle.State.STARTED)
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.hide(oldFragment).show(newFragment)
        } else {
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.show(newFragment)
        }
        // Runs synchronously so the tags are findable on the next switch, and does not throw if
        // state has already been saved.
        transaction.commitNowAllowingStateLoss()

    }
}
