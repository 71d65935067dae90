package com.quaravex.prinevex.feature.configure.multi

import android.os.Parcelable
import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import kotlinx.parcelize.Parcelize
import unnamed.BaseListFragment
import unnamed.CloudConfigItem
import unnamed.MultiCloudItemView
import unnamed.buildController
import unnamed.withState

class MultiCloudFragment : BaseListFragment() {

    override fun createController(): BaseEpoxyController {
        return buildController(viewModel) { controller, state ->
            if (!handleItemsResult(controller, state.configs, state.request)) {
                return@buildController
            }

            // Inside apply, `this` is the item view, so the fragment is captured here for the
            // click handlers.
            val fragment = this@MultiCloudFragment

            for (item in state.configs) {
                MultiCloudItemView().apply {
                    // 设置唯一的 ID
                    setItemId("MultiCloudFragment_${item.id}")
                    config(item)
                    onClickItem { onItemClick(fragment, item, it) }
                    onClickAction { onItemLongClick(fragment, item, it) }
                }.also(controller::add)
            }
        }
    }

    private fun onItemLongClick(fragment: MultiCloudFragment, item: CloudConfigItem, view: View) {
        // The list size is read when the long click happens, not from the state this list was
        // built from.
        withState(fragment.viewModel) { state ->
            // 只剩一个时只提示，不移除
            if (state.configs.size == 1) {
                fragment.showToast(R.string.edit_config_file_invalid)
                return@withState
            }
            // Removal is keyed by type, while rows are keyed by id.
            fragment.viewModel.removeConfig(item.type)
        }
    }

    private fun onItemClick(fragment: MultiCloudFragment, item: CloudConfigItem, view: View) {
        fragment.showChoiceDialogFor(item)
    }

    companion object

    @Parcelize
    class MultiCloudFragmentArgs(val type: String?) : Parcelable
}
