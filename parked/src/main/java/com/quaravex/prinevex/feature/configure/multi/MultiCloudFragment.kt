package com.quaravex.prinevex.feature.configure.multi

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaravex.prinevex.R
import unnamed.BaseFragment
import unnamed.CloudConfigItem
import unnamed.MultiCloudViewModel
import unnamed.args
import unnamed.createToolbar
import unnamed.dp
import unnamed.dpToPx
import unnamed.fragmentViewModel
import unnamed.lazyValue
import unnamed.linearLayout
import unnamed.matchParent
import unnamed.onClick

class MultiCloudFragment : BaseFragment() {

  private val viewModel: MultiCloudViewModel by fragmentViewModel()
  val arg: MultiCloudFragmentArgs by args()
  private val toolbar: Toolbar by lazy {
    createToolbar(this, title, 0) {
      requireActivity().onBackPressed()
    }
  }
  /**
   * Built on first access, which also builds toolbar and actionButton, so it must not be read
   * before the fragment has a context.
   */
  private val contentFrame: FrameLayout by lazy {
    FrameLayout(requireContext()).apply {
      matchParent(this)
      addView(linearLayout(requireContext()).apply {
        addView(toolbar)
        addView(listPresenter.view)
      })
      // Added after the toolbar-and-list column so the FrameLayout draws the button on top of the
      // list.
      addView(actionButton)
    }
  }
  private val actionButton: FloatingActionButton by lazyValue {
    FloatingActionButton(requireContext()).apply {
      layoutParams = FrameLayout.LayoutParams(
        50.dp,
        50.dp
      ).apply {
        // Pins the 50dp button to the bottom-end corner, 30dp in from each edge.
        gravity = Gravity.END or Gravity.BOTTOM
        val margin = dpToPx(30)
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
      onClick {
        viewModel.onActionButtonClicked(this@MultiCloudFragment)
      }
    }
  }

  /**
   * Maps arg.type to its display title; any value outside these five strings throws, so each new
   * configuration type needs its own branch here.
   */
  fun getTypeTitle(): String = when (arg.type) {
    "UCloudConfiguration" -> getString(R.string.text_ucloud)
    "DiyCloudConfiguration" -> getString(R.string.text_custom)
    "GiteeConfiguration" -> getString(R.string.text_gitee)
    "GithubConfiguration" -> getString(R.string.text_github)
    "CodingConfiguration" -> getString(R.string.text_coding)
    else -> throw IllegalAccessException("")
  }

  // Handles the option picked in an item's dialog: the first option uses the item's name, any other the item itself.
  private fun onConfirmDialogClick(item: CloudConfigItem, di: DialogInterface, index: Int) {
    when (index) {
      0 -> {
        selectConfiguration(item.name)
      }
      else -> {
        removeConfiguration(item)
      }
    }
  }

  companion object
}
