package com.quaravex.prinevex.feature.setting

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseListFragment
import unnamed.LiveEventBusCore
import unnamed.SelectionStore
import unnamed.SettingEvent
import unnamed.SettingViewModel
import unnamed.dpToPx
import unnamed.findNavController
import unnamed.fragmentViewModel
import unnamed.lazyValue
import unnamed.murAddBreadCrumb
import unnamed.throttleClick

/**
 * 设置 Fragment，展示应用相关的配置选项。
 */
class SettingFragment : BaseListFragment() {

    companion object

    val viewModel: SettingViewModel by fragmentViewModel()

    private val listController by ViewModelLifecycleAwareLazy(this) {
        createListController()
    }

    override fun applyBackground(show: Boolean, animate: Boolean) {
        super.applyBackground(show, animate)
        toolbar.j(requireContext(), R.style.Toolbar)
        toolbar.setNavigationIcon(R.drawable.gy_arrow_back_ios_24px)
    }

    /**
     * Built once on first access, which needs an attached context.
     */
    private val toolbar by lazyValue {
        Toolbar(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(50),
            )

            title = context.getString(R.string.setting)
            // When no permission prompt is needed, the menu is inflated later inside the
            // coroutine; otherwise it is inflated right away.
            if (!AppUtil.needsPermissionPrompt()) {
                // 在协程中再加载菜单
                launchInScope {
                    inflateToolbarMenu(this@apply)
                }
            } else {
                inflateToolbarMenu(this)
            }
            setNavigationIcon(R.drawable.gy_arrow_back_ios_24px)
            setNavigationOnClickListener(
                throttleClick {
                    requireActivity().onBackPressed()
                },
            )
        }
    }

    private fun inflateToolbarMenu(toolbar: Toolbar) {
        toolbar.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(R.menu.fragment_setting_toolbar_menu)
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.settingToolbarMenu) {
                findNavController().murAddBreadCrumb()
            }

            // Returning false leaves every menu click reported as unhandled, including the
            // settings item after it navigates.
            false
        }
    }

    private fun onUploadQualitySelected(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // which must index the same uploadQualities list the dialog showed; an out-of-range value
        // throws here.
        AppConfigurationRegistry.imageUploadQuality = viewModel.uploadQualities[which].quality
        refreshList()
    }

    private fun onOptionSelected(dialog: DialogInterface, which: Int) {
        // Unlike the upload-quality handler, this leaves the dialog open.
        SelectionStore.select(which)
        refreshList()
    }

    private val contentLayout: LinearLayout by lazyValue {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            // The toolbar is added first, so it sits above the list in the vertical layout.
            addView(toolbar)
            addView(swipeRefreshLayout)
            // Pull-to-refresh is turned off, so the list only refreshes from code.
            swipeRefreshLayout.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observes with the fragment's lifecycle, so every SettingEvent while it is active
        // rebuilds the list.
        LiveEventBusCore.get().with(SettingEvent::class.java).observe(this) {
            refreshList()
        }
    }
}
