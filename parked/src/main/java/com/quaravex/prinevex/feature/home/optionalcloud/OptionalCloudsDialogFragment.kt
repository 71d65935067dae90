package com.quaravex.prinevex.feature.home.optionalcloud

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import unnamed.BaseRecyclerFragment
import unnamed.CloudSetting
import unnamed.DecorationItem
import unnamed.MainViewModel
import unnamed.ModelTouchHelper
import unnamed.OptionCloudModel
import unnamed.OptionalCloudItem
import unnamed.OptionalCloudsViewModel
import unnamed.PlatformCatalog
import unnamed.ThemedDialog
import unnamed.cloudEnabledPref
import unnamed.color
import unnamed.createToolbar
import unnamed.dp
import unnamed.dpFloat
import unnamed.drawable
import unnamed.epoxyController
import unnamed.fastLazy
import unnamed.fragmentViewModel
import unnamed.roundedBackground
import unnamed.throttleClick
import unnamed.viewBundledArgs

/**
 * 首页可选云盘对话框：列出已添加的云盘；编辑模式下可拖动列表项，并可从已启用且尚未加入首页的平台中添加云盘。
 */
class OptionalCloudsDialogFragment : BaseRecyclerFragment() {
    private val mainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private val viewModel: OptionalCloudsViewModel by fragmentViewModel()
    private val arg: Arg by viewBundledArgs()
    var onSelected: (selectedCloudId: String) -> Unit = {}

    //<editor-fold desc="initialization">
    private val touchHelper by fastLazy {
        ModelTouchHelper.initDragging(controller)
            .withRecyclerView(recyclerView)
            .forVerticalList()
            .withTarget(OptionalCloudItem::class.java)
            .andCallbacks(object : ModelTouchHelper.DragCallbacks<OptionalCloudItem>() {
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: OptionalCloudItem,
                    itemView: View
                ) {
                    // Keeps the view model's order matched to the dragged positions, so a rebuild
                    // does not snap rows back.
                    viewModel.moveCloud(fromPosition, toPosition)
                }
            })
    }

    override val rootLayout: LinearLayout by fastLazy {
        LinearLayout(requireContext()).also { layout ->
            layout.setOnClickListener { }//没用,防止点穿
            layout.roundedBackground(color(requireContext(), R.color.nc1), 7.dpFloat)
            // 24dp side and 120dp top and bottom margins keep the card clear of the screen edges.
            layout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    24.dp,
                    120.dp,
                    24.dp,
                    120.dp
                )
            }
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(
                FrameLayout(requireContext()).also { frameLayout ->
                    frameLayout.addView(toolbarSecondary)
                    // Added after the default toolbar so it is drawn on top; in edit mode it
                    // covers the default toolbar instead of swapping it out.
                    frameLayout.addView(toolbarPrimary)
                }
            )
            layout.addView(refreshLayout)
        }
    }

    private val toolbarPrimary by fastLazy { // 编辑模式下显示的toolbar
        createToolbar(getString(R.string.common_platforms), R.menu.optional_cloud_dialog_toolbar_menu_common) {
            onBack()
        }.also {
            it.roundedBackground(color(requireContext(), R.color.nc1), 7.dpFloat)
            // Exactly one toolbar is visible at first: this one in edit mode, the default one
            // otherwise.
            it.isGone = !arg.editMode
            it.setNavigationIcon(R.drawable.home_ic_back)
            it.setOnMenuItemClickListener(::onMenuItem)
        }
    }

    private val toolbarSecondary by fastLazy { // 默认的toolbar
        createToolbar(R.string.optional_cloud_dialog_toolbar_title, R.menu.optional_cloud_dialog_toolbar_menu_secondary) {
            dismiss()
        }.also {
            it.isGone = arg.editMode
            it.roundedBackground(color(requireContext(), R.color.nc1), 7.dpFloat)
            it.setOnMenuItemClickListener(::onSecondaryMenu)
        }
    }

    //</editor-fold>
    override fun P(bundle: Bundle?) {
        super.P(bundle)
        this.controller.addModelBuildListener { }
    }

    override fun onViewReady(view: View) {
        // The root layout swallows its own clicks, so only taps on the shadow area outside the
        // card reach this listener and dismiss the dialog.
        containerView.setOnClickListener {
            dismiss()
        }
        // Dragging stays detached until startEditing attaches it, so rows cannot be reordered
        // outside edit mode.
        this.touchHelper.attachToRecyclerView(null)
        // Pull-to-refresh is turned off; refreshing happens only through onRefresh calls.
        this.refreshLayout.isEnabled = false
        this.recyclerView.addItemDecoration(
            DecorationItem(
                requireContext(),
                RecyclerView.VERTICAL
            ).also {
                drawable(requireContext(), R.drawable.home_horizontal_divider)?.let { divider ->
                    it.setDrawable(divider)
                }
            }
        )
    }

    override fun onPostViewCreated(savedState: Bundle?) {
        this.onRefresh()
    }

    override fun createController(): BaseEpoxyController {
        return epoxyController(viewModel) { state ->
            state.clouds.forEach { cloudSetting ->
                add(
                    OptionalCloudItem().also {
                        // The id is derived from the cloud id, so each row keeps its identity
                        // across rebuilds and moves.
                        it.id("OptionalCloudsDialogFragment${cloudSetting.id()}")
                        it.cloud(cloudSetting)
                        it.clickListener(this@OptionalCloudsDialogFragment.recyclerView.throttleClick {
                            onSelected(cloudSetting.id())
                            dismiss()
                        })
                        it.removeClickListener(this@OptionalCloudsDialogFragment.recyclerView.throttleClick {
                            viewModel.removeCloud(cloudSetting)
                        })
                    }
                )
            }
        }
    }

    /**
     * Back is consumed only while the view model reports refreshing, and onBack then ends editing;
     * otherwise the default back handling runs.
     */
    override fun isBackHandled(): Boolean {
        return this.viewModel.isRefreshing().also { refreshing ->
            if (refreshing) {
                this.onBack()
            }
        }
    }

    override fun onRefresh() {
        this.viewModel.syncHomeClouds()
        // Every refresh re-enters editing when the dialog was opened in edit mode.
        if (arg.editMode) {
            this.startEditing()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        this.view?.setBackgroundColor(color(requireContext(), R.color.colorDialogShadow))
        this.dialog?.window?.setStatusBarColor(color(requireContext(), R.color.colorDialogShadow))
    }

    override fun m0() {
        super.m0()
        this.dialog?.window?.setWindowAnimations(0)
    }

    override fun f0() {
        super.f0()
        mainViewModel.selectedCloud().set(null)
    }

    override fun U() {
        // Reset before super so the caller's callback is no longer held or invoked once this
        // fragment goes away.
        this.onSelected = {}
        super.U()
    }

    private fun onMenuItem(menuItem: MenuItem): Boolean {
        showCloudPicker()
        return true
    }

    private fun onSecondaryMenu(menuItem: MenuItem): Boolean {
        this.startEditing()
        return true
    }

    /**
     * When opened in edit mode, leaving editing closes the whole dialog. Otherwise it stops
     * editing, turns off dragging and hides the edit toolbar, so the default toolbar underneath
     * shows again.
     */
    private fun onBack() {
        if (arg.editMode) {
            this.dismiss()
        } else {
            this.viewModel.stopRefresh()
            this.touchHelper.attachToRecyclerView(null)
            this.toolbarPrimary.isGone = true
        }
    }

    // 进入编辑模式：允许拖动列表项并显示编辑toolbar
    private fun startEditing() {
        this.viewModel.startEditing()
        this.touchHelper.attachToRecyclerView(this.recyclerView)
        this.toolbarPrimary.isGone = false
    }

    private fun showCloudPicker() {
        val clouds = PlatformCatalog.getPlatforms()
        // Only enabled platforms that are not already on the home list can be added; an empty
        // result shows a snackbar instead of an empty picker.
        val selectableClouds = clouds.filter { cloud ->
            cloudEnabledPref(cloud.id()).get() && AppConfigurationRegistry.homeOptionalClouds.contains(cloud.id()).not()
        }
        if (selectableClouds.isEmpty()) {
            showSnackBar(getString(R.string.common_no_more_platform_right_now))
        } else {
            ThemedDialog(requireContext())
                .setItems(selectableClouds.map { it.name() }.toTypedArray()) { _, index ->
                    onCloudPicked(selectableClouds[index])
                }
                .show()
        }
    }

    private fun onCloudPicked(cloudSetting: CloudSetting) {
        viewModel.addCloud(
            OptionCloudModel(cloudSetting.id(), cloudSetting.name(), true, true, false)
        )
    }

    companion object

    @Parcelize
    class Arg(val editMode: Boolean) : Parcelable
}
