/*
 * Shows the clouds in the view model's state as a dialog-styled list, and lets the user open one,
 * reorder or remove them, or add another platform. An Epoxy controller builds one row per entry of
 * `state.list`, and `invalidate` rebuilds it on each state change. Tapping a row passes its
 * platform to `onSelected` and dismisses the dialog. Editing mode needs three steps kept in step:
 * `viewModel.startRefresh`/`stopRefresh`, attaching or detaching the drag helper, and showing or
 * hiding `toolbarPrimary`. `Arg.editMode` picks the first toolbar shown, makes `onRefresh` enter
 * editing at once, and makes the back action dismiss rather than leave editing.
 */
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
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args as viewBundledArgs
import com.airbnb.mvrx.fragmentViewModel
import com.toolkit.core.ext.dp
import com.toolkit.core.mvrx.epoxy.simpleController as epoxyController
import com.toolkit.core.util.throttleClick
import androidx.core.content.ContextCompat.getColor as color
import androidx.core.content.ContextCompat.getDrawable as drawable
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import androidx.appcompat.app.AlertDialog.Builder as ThemedDialog
import com.airbnb.epoxy.EpoxyTouchHelper as ModelTouchHelper
import com.airbnb.epoxy.EpoxyController
import unnamed.CloudPlatformManager as OptionalCloudsViewModel
import kotlin.lazy as fastLazy
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import unnamed.BaseRecyclerFragment
import unnamed.CloudSetting
import unnamed.MainViewModel
import unnamed.OptionCloudModel
import unnamed.OptionalCloudItem
import unnamed.PlatformCatalog
import unnamed.cloudEnabledPref
import unnamed.createToolbar
import unnamed.dpToPxFloat
import unnamed.roundedBackground

/**
 * 首页可选云盘对话框：列出已添加的云盘；编辑模式下可拖动列表项，并可从已启用且尚未加入首页的平台中添加云盘。
 */
class OptionalCloudsDialogFragment : BaseRecyclerFragment(), MavericksView {
    /**
     * Fetched from the activity's provider, so this instance is shared with anything else in the
     * same activity.
     */
    private val mainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private val viewModel: OptionalCloudsViewModel by fragmentViewModel()
    /**
     * Read from the fragment arguments, so the caller must supply an `Arg` when creating the
     * fragment.
     */
    private val arg: Arg by viewBundledArgs()
    /**
     * Set by the caller and reset to a no-op in `onDetach`, so the fragment stops holding the
     * caller's lambda once detached.
     */
    var onSelected: (selectedCloudId: String) -> Unit = {}

    //<editor-fold desc="initialization">
    private val touchHelper by fastLazy {
        // Built once; dragging is only live while `attachToRecyclerView` has been given the list,
        // and `null` turns it off again.
        ModelTouchHelper.initDragging(getController())
            .withRecyclerView(getRecyclerView())
            .forVerticalList()
            .withTarget(OptionalCloudItem::class.java)
            .andCallbacks(object : ModelTouchHelper.DragCallbacks<OptionalCloudItem>() {
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: OptionalCloudItem,
                    itemView: View
                ) {
                    // Called for each step of a drag with adapter positions, e.g. moving the top
                    // row down two places can arrive as 0→1 then 1→2.
                    viewModel.reorderClouds(fromPosition, toPosition)
                }

                // Dropping a row stores the new order.
                override fun onDragReleased(model: OptionalCloudItem, itemView: View) {
                    viewModel.releaseCloud(model.cloud)
                }
            })
    }

    override val contentView: LinearLayout by fastLazy {
        LinearLayout(requireContext()).also { layout ->
            layout.setOnClickListener { }//没用,防止点穿
            layout.roundedBackground(color(requireContext(), R.color.nc1), 7.dpToPxFloat())
            // Margins of 24dp on each side and 120dp above and below keep the card inset from the
            // dimmed root view.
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
                    // Added after the secondary toolbar so it draws on top. When editing starts it
                    // covers the secondary one, which stays visible underneath.
                    frameLayout.addView(toolbarPrimary)
                }
            )
            // The list sits below the toolbars inside the same rounded card.
            layout.addView(getRefreshLayout())
        }
    }

    private val toolbarPrimary by fastLazy { // 编辑模式下显示的toolbar
        createToolbar(R.string.common_platforms) {
            onBack()
        }.also {
            it.inflateMenu(R.menu.optional_cloud_dialog_toolbar_menu_common)
            it.roundedBackground(color(requireContext(), R.color.nc1), 7.dpToPxFloat())
            // Hidden unless the dialog opens straight into editing; `startEditing` and `onBack`
            // toggle it afterwards.
            it.isGone = !arg.editMode
            it.setNavigationIcon(R.drawable.home_ic_back)
            it.setOnMenuItemClickListener(::onMenuItem)
        }
    }

    private val toolbarSecondary by fastLazy { // 默认的toolbar
        createToolbar(R.string.optional_cloud_dialog_toolbar_title) {
            dismiss()
        }.also {
            it.inflateMenu(R.menu.optional_cloud_dialog_toolbar_menu_secondary)
            it.isGone = arg.editMode
            it.roundedBackground(color(requireContext(), R.color.nc1), 7.dpToPxFloat())
            it.setOnMenuItemClickListener(::onSecondaryMenu)
        }
    }

    //</editor-fold>
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.getController().addModelBuildListener { }
    }

    override fun onViewReady(view: View) {
        // A tap on the dim area outside the card dismisses. The card's own empty listener keeps
        // taps inside from reaching here.
        view.setOnClickListener {
            dismiss()
        }
        // Dragging stays off until `startEditing` attaches the helper to the list.
        this.touchHelper.attachToRecyclerView(null)
        // Pull-to-refresh is switched off. `onRefresh` is instead called directly from
        // `onPostViewCreated`.
        this.getRefreshLayout().isEnabled = false
        this.getRecyclerView().addItemDecoration(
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

    override fun invalidate() {
        getController().requestModelBuild()
    }

    override fun onPostViewCreated(savedState: Bundle?) {
        this.onRefresh()
    }

    override fun createController(): EpoxyController {
        return epoxyController(viewModel) { state ->
            state.list.forEach { cloudSetting ->
                add(
                    OptionalCloudItem().also {
                        // The id comes from the platform, so each platform should appear only once
                        // in `state.list` for row ids to stay distinct.
                        it.id("OptionalCloudsDialogFragment${cloudSetting.platform}")
                        it.cloud(cloudSetting)
                        // Wrapped in `throttleClick` on the lifecycle scope so repeated fast taps
                        // are throttled.
                        it.clickListener(lifecycleScope.throttleClick {
                            onSelected(cloudSetting.platform)
                            dismiss()
                        })
                        it.removeClickListener(lifecycleScope.throttleClick {
                            viewModel.removeCloud(cloudSetting)
                        })
                    }
                )
            }
        }
    }

    override val isBackHandled: Boolean get() {
        // Reports back as handled only while editing. In that case `onBack` either leaves editing
        // or, in edit mode, dismisses.
        return this.viewModel.isRefreshing.also { refreshing ->
            if (refreshing) {
                this.onBack()
            }
        }
    }

    override fun onRefresh() {
        // Syncs first, then enters editing if the dialog was opened in edit mode.
        this.viewModel.syncHomeClouds()
        if (arg.editMode) {
            this.startEditing()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Each visibility change repaints the root and status bar with the shadow colour, so the
        // dim tint covers the whole screen.
        this.view?.setBackgroundColor(color(requireContext(), R.color.colorDialogShadow))
        this.dialog?.window?.setStatusBarColor(color(requireContext(), R.color.colorDialogShadow))
    }

    override fun disableWindowAnimations() {
        super.disableWindowAnimations()
        // Passing 0 sets no animation resource on the dialog window.
        this.dialog?.window?.setWindowAnimations(0)
    }

    override fun onDetach() {
        this.onSelected = {}
        super.onDetach()
    }

    private fun onMenuItem(menuItem: MenuItem): Boolean {
        showCloudPicker()
        return true
    }

    private fun onSecondaryMenu(menuItem: MenuItem): Boolean {
        this.startEditing()
        return true
    }

    private fun onBack() {
        if (arg.editMode) {
            this.dismiss()
        } else {
            // Outside edit mode, back leaves editing: the drag helper is detached and the
            // secondary toolbar shows again.
            this.viewModel.stopRefresh()
            this.touchHelper.attachToRecyclerView(null)
            this.toolbarPrimary.isGone = true
        }
    }

    // 进入编辑模式：允许拖动列表项并显示编辑toolbar
    private fun startEditing() {
        this.viewModel.startRefresh()
        this.touchHelper.attachToRecyclerView(this.getRecyclerView())
        this.toolbarPrimary.isGone = false
    }

    private fun showCloudPicker() {
        val clouds = PlatformCatalog.cloudSettings()
        // Keeps platforms that are enabled and not yet on the home list. With A, B and C, where C
        // is disabled and A is already added, only B is offered.
        val selectableClouds = clouds.filter { cloud ->
            cloudEnabledPref(cloud.id).get() && AppConfigurationRegistry.homeOptionalClouds.contains(cloud.id).not()
        }
        if (selectableClouds.isEmpty()) {
            // With nothing to add, a snackbar is shown instead of an empty picker.
            showSnackBar(getString(R.string.common_no_more_platform_right_now))
        } else {
            ThemedDialog(requireContext())
                .setItems(selectableClouds.map { it.name }.toTypedArray()) { _, index ->
                    onCloudPicked(selectableClouds[index])
                }
                .show()
        }
    }

    private fun onCloudPicked(cloudSetting: CloudSetting) {
        // The model is built from the picked setting's name and id, with the three remaining flags
        // fixed as true, true, false.
        viewModel.promoteCloud(
            OptionCloudModel(cloudSetting.name, cloudSetting.id, true, true, false)
        )
    }

    companion object

    /**
     * Parcelable so it can travel in the fragment's argument bundle.
     */
    @Parcelize
    class Arg(val editMode: Boolean) : Parcelable
}
