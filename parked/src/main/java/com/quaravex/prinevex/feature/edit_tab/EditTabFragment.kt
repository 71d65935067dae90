/*
 * Fills the fragment's tab list from a FeedState: one empty-tab placeholder item when the state
 * holds no clouds, otherwise one item per cloud whose click is passed to the view model.
 */
package com.quaravex.prinevex.feature.edit_tab

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.FragmentTabFragmentBinding
import unnamed.BoundHolderState
import unnamed.EmptyTabView
import unnamed.FeedState
import unnamed.MoreTabView
import unnamed.throttleClick

class EditTabFragment : Fragment(R.layout.edit_tab_fragment) {

    private val viewModel: EditTabViewModel by fragmentViewModel()

    private val binding: FragmentTabFragmentBinding by viewBinding()

    /**
     * Runs with a BoundHolderState receiver, so each add call puts an item into that state.
     */
    private val buildModels: BoundHolderState.(state: FeedState) -> Unit = {
        if (it.clouds.isEmpty()) {
            add(EmptyTabView().apply {
                id("empty")
                title("暂时没有其他图床")
                message("")
                // The placeholder item ignores clicks
                clickListener(binding.tabList.throttleClick { })
            })
        } else {
            // Items follow the order of clouds, each keyed by its config id.
            it.clouds.forEach { config ->
                add(MoreTabView().apply {
                    id(config.id)
                    setCloud(config)
                    // The click handler captures this item's own config, so each item reports its
                    // own cloud.
                    clickListener(binding.tabList.throttleClick { viewModel.onCloudClick(config) })
                })
            }
        }
    }
}
