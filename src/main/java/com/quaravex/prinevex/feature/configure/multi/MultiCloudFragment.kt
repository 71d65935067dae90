/*
 * Shows the stored cloud configurations of the host type named in the fragment arguments as an
 * Epoxy list, under a toolbar and with an add button, all built in code. MultiCloudViewModel state
 * drives the list: Mavericks calls invalidate, which rebuilds the rows in createController.
 * Tapping a row opens an action list. Its first entry calls refreshConfigs, and any other entry
 * opens a confirm dialog before observeTypeChange. The row's action control calls
 * observeTypeChange directly unless only one configuration is left. Edit events from the event
 * bus, the retry action and loadData all reload through initCheckState.
 */
package com.quaravex.prinevex.feature.configure.multi

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.configure.DiyConfigureDialog
import com.quaravex.prinevex.feature.configure.UcloudConfigPage
import com.quaravex.prinevex.feature.configure.CodingConfigureFragment
import com.quaravex.prinevex.feature.configure.GiteeConfigureDialog
import com.quaravex.prinevex.feature.configure.GithubConfigureDialog
import com.toolkit.core.ext.dp
import com.toolkit.core.mvrx.epoxy.simpleController as buildController
import kotlinx.parcelize.Parcelize
import unnamed.BaseListFragment
import unnamed.CloudConfigItem
import unnamed.LiveEventBusCore
import unnamed.MultiCloudClosedEvent
import unnamed.MultiCloudItemView
import unnamed.MultiCloudViewModel
import unnamed.OnMultiCloudEditEvent
import unnamed.navigate
import androidx.appcompat.app.AlertDialog.Builder as ThemedDialog
import com.toolkit.core.ext.dp as dpToPx
import kotlin.lazy
import kotlin.lazy as lazyValue

/** The stored configurations of one host type (arg.type): pick the default, remove one, create one. */
class MultiCloudFragment : BaseListFragment(), MavericksView {

  val viewModel: MultiCloudViewModel by fragmentViewModel()
  val arg: MultiCloudFragmentArgs by args()
  /**
   * Built on first use, so getTypeTitle runs at that moment, and a type it does not know makes the
   * build throw.
   */
  private val toolbar: Toolbar by lazy {
    Toolbar(requireContext()).apply {
      layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50.dp)
      title = getTypeTitle()
      setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
      setNavigationOnClickListener { requireActivity().onBackPressed() }
    }
  }
  /**
   * Stacks the toolbar above the refresh layout in a vertical column and layers the add button
   * over both in the frame; actionButton is declared below but is lazy, so it is created when this
   * block reaches it.
   */
  private val contentFrame: FrameLayout by lazy {
    FrameLayout(requireContext()).apply {
      layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
      addView(LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(toolbar)
        addView(refreshLayout)
      })
      addView(actionButton)
    }
  }
  private val actionButton: FloatingActionButton by lazyValue {
    FloatingActionButton(requireContext()).apply {
      layoutParams = FrameLayout.LayoutParams(
        50.dp,
        50.dp
      ).apply {
        // Pins the button to the bottom end corner, 30 dp in from every edge.
        gravity = Gravity.END or Gravity.BOTTOM
        val margin = 30.dpToPx
        setMargins(margin, margin, margin, margin)
      }
      scaleType = ImageView.ScaleType.CENTER
      backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(requireContext(), R.color.secondaryColor)
      )
      setImageResource(R.drawable.ic_add_24dp)
      imageTintList = ColorStateList.valueOf(
        ContextCompat.getColor(requireContext(), R.color.onSecondary)
      )
      setOnClickListener {
        CreateAction(this@MultiCloudFragment)()
      }
    }
  }

  /**
   * The first read builds the frame, the toolbar and the button.
   */
  override val contentView: View get() = contentFrame

  /**
   * Mavericks calls this on state changes, and the rows are then rebuilt from the current state.
   */
  override fun invalidate() {
    controller.requestModelBuild()
  }

  /**
   * Maps the type string to its display title; null or any value outside these five throws
   * IllegalAccessException.
   */
  fun getTypeTitle(): String = when (arg.type) {
    "UCloudConfiguration" -> getString(R.string.text_ucloud)
    "DiyCloudConfiguration" -> getString(R.string.text_custom)
    "GiteeConfiguration" -> getString(R.string.text_gitee)
    "GithubConfiguration" -> getString(R.string.text_github)
    "CodingConfiguration" -> getString(R.string.text_coding)
    else -> throw IllegalAccessException("")
  }

  // Handles the option picked in an item's dialog: the first makes the item the default, any other asks to remove it.
  private fun onConfirmDialogClick(item: CloudConfigItem, di: DialogInterface, index: Int) {
    // The index is the tapped position in the multi_cloud_actions array, so the order of that
    // array decides which branch runs.
    when (index) {
      0 -> {
        viewModel.refreshConfigs(item.id)
      }
      else -> {
        showConfirmDialog(item)
      }
    }
  }

  /** Opens the type's configure screen on the configuration [id] ("create" for a new one). */
  fun startAction(id: String) {
    // A null type or any type outside these five navigates nowhere.
    when (arg.type) {
      "DiyCloudConfiguration" -> navigate(this, R.id.diyConfigurePage, DiyConfigureDialog.Args(id))
      "UCloudConfiguration" -> navigate(this, R.id.ucloudConfigPage, UcloudConfigPage.Args(id))
      "GiteeConfiguration" -> navigate(this, R.id.giteeConfigureDialog, GiteeConfigureDialog.Args(id))
      "GithubConfiguration" -> navigate(this, R.id.githubConfigureDialog, GithubConfigureDialog.Args(id))
      "CodingConfiguration" -> navigate(this, R.id.codingConfigureFragment, CodingConfigureFragment.Args(id))
    }
  }

  override fun onDestroyView() {
    // Announces the close on the event bus each time the view is destroyed, before the base
    // teardown runs.
    LiveEventBusCore.instance.post(MultiCloudClosedEvent())
    super.onDestroyView()
  }

  /**
   * Subscribes with the fragment as lifecycle owner, so the subscription ends with it, and then
   * starts the first load itself.
   */
  override fun initData(savedInstanceState: Bundle?) {
    // Reload the list whenever a cloud configuration was edited elsewhere.
    LiveEventBusCore.instance.forClass(OnMultiCloudEditEvent::class.java).observe(this) { reload() }
    toolbar.subtitle = getString(R.string.multi_cloud_subtitle)
    // The first load starts.
    onRefresh()
  }

  override fun initViews(view: View) {
    // Pull to refresh is off, so loading starts only from code and from the retry action.
    refreshLayout.isEnabled = false
    setRetryAction { onRefresh() }
  }

  /**
   * Only the positive button acts, passing the id to observeTypeChange; the negative button just
   * dismisses.
   */
  fun showConfirmDialog(config: CloudConfigItem) {
    ThemedDialog(requireActivity())
      .setPositiveButton(R.string.configure_single_dialog_all) { _, _ ->
        viewModel.observeTypeChange(config.id)
      }
      .setNegativeButton(R.string.configure_dialog_cancel, ConfirmListener())
      .setMessage(getString(R.string.configure_single_dialog_message))
      .show()
  }

  fun showTypeDialog(config: CloudConfigItem) {
    val stringArray = resources.getStringArray(R.array.multi_cloud_actions)
    ThemedDialog(requireActivity())
      .setItems(stringArray) { dialog, which ->
        onConfirmDialogClick(config, dialog, which)
      }
      .show()
  }

  /**
   * reload, onRefresh and loadData do the same thing: they ask the view model to initCheckState.
   */
  fun reload() {
    viewModel.initCheckState()
  }

  fun onRefresh() {
    viewModel.initCheckState()
  }

  override fun loadData() {
    onRefresh()
  }

  /**
   * Shared dismiss handler; the ?. call skips a null dialog.
   */
  private class ConfirmListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      dialog?.dismiss()
    }
  }

  override fun createController(): EpoxyController {
    return buildController(viewModel) { state ->
      val controller = this
      // canHandle from the base list judges the configs and the loading state; when it returns
      // false, this build adds no rows.
      if (!canHandle(state.configs, state.loadingState)) {
        return@buildController
      }

      val fragment = this@MultiCloudFragment

      for (item in state.configs) {
        // Row ids come from item.id, so ids must differ within one build; for example, ids a and b
        // give MultiCloudFragment_a and MultiCloudFragment_b.
        MultiCloudItemView().apply {
          // 设置唯一的 ID
          setItemId("MultiCloudFragment_${item.id}")
          config(item)
          // A row tap opens the action list, and the row's action control goes to onItemLongClick.
          onClickItem { onItemClick(fragment, item, it) }
          onClickAction { onItemLongClick(fragment, item, it) }
        }.also(controller::add)
      }
    }
  }

  private fun onItemLongClick(fragment: MultiCloudFragment, item: CloudConfigItem, view: View) {
    // Reads the state at click time, not the state captured when the row was built. With one
    // configuration it only shows a message; with two or more, removal goes straight to
    // observeTypeChange with no confirm dialog.
    withState(fragment.viewModel) { state ->
      // 只剩一个时只提示，不移除
      if (state.configs.size == 1) {
        fragment.showMessage(getString(R.string.edit_config_file_invalid))
        return@withState
      }
      // Removal is keyed by id, like the rows.
      fragment.viewModel.observeTypeChange(item.id)
    }
  }

  private fun onItemClick(fragment: MultiCloudFragment, item: CloudConfigItem, view: View) {
    fragment.showTypeDialog(item)
  }

  companion object

  /**
   * Parcelable so it can travel in the fragment arguments; type is nullable, and null matches no
   * branch in getTypeTitle or startAction.
   */
  @Parcelize
  class MultiCloudFragmentArgs(val type: String?) : Parcelable
}
