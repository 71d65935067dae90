/*
 * Shows the collection screen as a toolbar over a two-tab ViewPager2 and keeps tabs and pages in
 * step both ways: picking a tab sets the pager item, and pageChangeCallback selects the tab for
 * the shown page. A second page callback passes the page to the fragment-scoped selection holder
 * and rebuilds the toolbar delete action, which exists only while selectedCount() is nonzero.
 * applyBackground styles toolbar and tabs and also refreshes that menu. Swiping is enabled or
 * disabled on each collectChangedEvent from the activity-scoped MainViewModel, following its
 * isLocked flag.
 */
package com.quaravex.prinevex.feature.collect

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.CollectContainerBinding
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseContentFragment
import unnamed.LiveEventHolder
import unnamed.MainViewModel
import unnamed.color
import unnamed.lazyInit
import unnamed.setup

class CollectContainerFragment : BaseContentFragment(R.layout.collect_container) {
    /**
     * Scoped to this fragment's own viewModelStore, so it lives with this fragment rather than the
     * activity.
     */
    private val selectionViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[LiveEventHolder::class.java]
    }
    val binding: CollectContainerBinding by FragmentViewBindingDelegate(CollectContainerBinding::class.java, this)
    /**
     * Scoped to the activity's store, so any fragment asking that store for MainViewModel gets the
     * same instance.
     */
    private val collectViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        )[MainViewModel::class.java]
    }
    /**
     * Built from binding, so these tabs must not be touched before the view exists; onViewCreated
     * is their first use.
     */
    private val firstTab: TabLayout.Tab by lazyInit { binding.tabLayout.newTab() }
    private val secondTab: TabLayout.Tab by lazyInit { binding.tabLayout.newTab() }
    private val pagerAdapter by lazyInit {
        CollectPagerAdapter(childFragmentManager, lifecycle)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Position 0 maps to firstTab and any other position to secondTab. Selecting the
            // already-selected tab ends in the empty onTabReselected, so the tab-pager loop stops
            // there.
            if (position == 0) {
                binding.tabLayout.selectTab(firstTab)
            } else {
                binding.tabLayout.selectTab(secondTab)
            }
        }
    }

    override fun isTopInsetEnabled() = false

    override fun isBottomInsetEnabled() = false

    override fun applyBackground(hasBackground: Boolean, animated: Boolean) {
        super.applyBackground(hasBackground, animated)
        // Rebuilt here as well as on page change, so the delete action follows the current
        // selection count.
        updateMenu()
        binding.toolbar.setTitleTextAppearance(requireContext(), R.style.ToolbarTitle)
        binding.toolbar.setup(
            title = getString(R.string.collection),
            navigationIcon = R.drawable.baseline_arrow_back_24,
            onNavigationClick = { onBackPressedCompat() }
        )

        binding.tabLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.tabLayout.setTabTextColors(
            binding.tabLayout.context.color(R.color.color_gallery_tab_selected),
            binding.tabLayout.context.color(R.color.color_gallery_tab_unselected_text)
        )
        binding.tabLayout.setSelectedTabIndicatorColor(binding.tabLayout.context.color(R.color.color_gallery_tab_indicator))
    }

    private fun updateMenu() {
        // Removing by id first keeps repeated calls from stacking several delete items.
        binding.toolbar.menu.removeItem(MENU_DELETE)
        if (selectionViewModel.selectedCount() == 0) {
            binding.toolbar.menu.removeItem(MENU_DELETE)
            return
        }
        binding.toolbar.menu
            .add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
            .setIcon(R.drawable.baseline_delete_24)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener {
                // Returning true marks the click as handled.
                selectionViewModel.clearSelection().finish()
                true
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = pagerAdapter
        // Registered before pageChangeCallback, so ViewPager2 reports the page and refreshes the
        // menu before the tab is selected.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectionViewModel.setCurrentPage(position)
                updateMenu()
            }
        })
        firstTab.text = getString(R.string.all_images)
        secondTab.text = getString(R.string.dir)
        // The true flag selects firstTab at once, and because the tab listener is added
        // afterwards, this first selection does not move the pager.
        binding.tabLayout.addTab(firstTab, true)
        binding.tabLayout.addTab(secondTab)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab has a null position, so it falls to the else branch and shows page 1.
                if (tab?.position == 0) {
                    binding.viewPager.setCurrentItem(0)
                } else {
                    binding.viewPager.setCurrentItem(1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Tied to viewLifecycleOwner, so the observer goes away with the view. The event value is
        // ignored: isLocked true turns off swiping, but tab taps still change pages because
        // setCurrentItem is not user input.
        collectViewModel.collectChangedEvent
            .observe(viewLifecycleOwner) {
                binding.viewPager.isUserInputEnabled = !collectViewModel.isLocked
            }
    }

    companion object {
        private const val MENU_DELETE = 1
    }
}
