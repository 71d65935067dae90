/*
 * Shows a debug list of cdkeys held in DebugCdkeyViewModel and lets the user reload them or
 * generate new ones. Each state change rebuilds the Epoxy models: one row per key, plus a trailing
 * loading row that calls onPostLoad when it binds and more keys remain. The toolbar's cache item
 * reloads and flashes a tip with the cache flag. Any other item opens a type picker, then a count
 * dialog that calls generate.
 */
package com.quaravex.prinevex.feature.debug

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.mvrx.epoxy.simpleController as create
import com.toolkit.core.utils.setOnSingleClickListener
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import unnamed.BaseListFragment
import unnamed.CdkeyItemModel
import unnamed.DebugCdkeyViewModel
import unnamed.HintTextView as TipHistory
import unnamed.InputDialog
import unnamed.LoadMoreModel as ListLoadingModel

class DebugCdkeysPage : BaseListFragment(), MavericksView {

    private val viewModel: DebugCdkeyViewModel by fragmentViewModel()

    // Records the list size whose loading row already asked for the next page.
    private val listHelper = object { var loadedCount = -1 }

    val toolbar: Toolbar by lazy {
        Toolbar(requireContext()).apply {
            title = "cdkey"
            // Creating the toolbar also sets the type to "5" through handleMenuClick, so the first
            // access to toolbar (from contentView) sets the starting type.
            inflateMenu(R.menu.base_refresh_menu)
            handleMenuClick(this)
        }.apply {
            setOnMenuItemClickListener { onToolbarMenuItem(it) }
        }
    }

    /**
     * Mavericks calls this on each state change, and the rebuild reruns the createController
     * lambda against the new state.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeResults(viewModel.toolbar)
        loadData()
    }

    override fun onPostLoad() {
        super.onPostLoad()
        // This runs from the loading row's bind and clears the loading flag that loadData set.
        viewModel.setLoading(false)
    }

    override fun initViews(view: View) {
        recyclerView.addItemDecoration(DecorationItem(requireContext(), DecorationItem.VERTICAL))
    }

    override fun loadData() {
        viewModel.setLoading(true)
    }

    fun useDefaultToolbar(): Boolean = false

    override fun createController(): BaseEpoxyController {
        return create(
            viewModel) { state ->
                val controller = this
                // When canHandle rejects the list and request, the build adds no models at all,
                // not even the loading row.
                if (!controller.canHandle(state.keyList, state.request)) return@create
                state.keyList.forEachIndexed { index, key ->
                    val model = CdkeyItemModel()
                    model.id(key.objectId)
                    // Each row gets a copy of its key that carries its list index, and objectId
                    // serves as the Epoxy id, so keys need distinct objectIds.
                    model.item(key.copy(position = index))
                    model.clickListener { _ -> }
                    controller.add(model)
                }
                val helper = listHelper
                val size = state.keyList.size
                val hasMore = viewModel.hasMore(state.keyList.size)
                // Append a loading item while the list helper has not caught up with the loaded items
                if (helper.loadedCount != size) {
                    val loadingModel = ListLoadingModel()
                    // The size in the id gives a new row for each list size: at 20 keys the id
                    // ends in _20, and after growth to 40 it ends in _40, so Epoxy binds a fresh
                    // row.
                    loadingModel.id("DebugCdkeysPage_ListHelperLoading_$size")
                    loadingModel.onBind { _, _, _ ->
                        if (hasMore) {
                            helper.loadedCount = size
                            onPostLoad()
                        }
                    }
                    controller.add(loadingModel)
                }
            }
    }

    override val contentView: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(refreshLayout)
        }
    }

    private fun handleMenuClick(toolbar: Toolbar) {
        viewModel.setType("5")
    }

    private fun onToolbarMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.base_menu_cache) {
            viewModel.load()
            withState(viewModel) { state ->
                val tip = getRootSnackBarHolder()
                val message: CharSequence = "是否使用缓存：" + state.useCache
                val actionText = ""
                // The same tip is not shown again unless the app allows repeating it
                if (message.isNotEmpty() && (message != TipHistory.lastText || AppUtil.isDebug())) {
                    // Any running dismissal or fade is stopped first so the tip can be reset and
                    // shown with the new text.
                    tip.dismiss()
                    tip.animate().cancel()
                    tip.visibility = View.VISIBLE
                    tip.messageView.text = message
                    // actionText is empty here, so both action views are hidden.
                    tip.actionView.visibility = if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    tip.actionView.text = actionText
                    tip.extraActionView.visibility =
                        if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    tip.extraActionView.text = actionText
                    tip.actionView.setOnSingleClickListener { tip.dismiss() }
                    tip.extraActionView.setOnSingleClickListener { tip.dismiss() }
                    // If the tip is already fully visible, the 1500 ms hide timer is restarted;
                    // otherwise it fades in over 400 ms and the timer is scheduled when the fade
                    // ends.
                    if (tip.alpha == 1.0f) {
                        tip.removeCallbacks(tip.hideRunnable)
                        tip.postDelayed(tip.hideRunnable, 1500L)
                    } else {
                        tip.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction { tip.postDelayed(tip.hideRunnable, 1500L) }
                            .start()
                    }
                }
            }
        } else {
            // Any other menu item opens the type picker, and the chosen index goes to
            // onTypeSelected.
            AlertDialog.Builder(requireContext())
                .setItems(arrayOf<CharSequence>("buy_out", "year", "season")) { _, which ->
                    onTypeSelected(which)
                }
                .show()
        }
        return true
    }

    // Picks the cdkey type, then asks how many cdkeys are needed
    private fun onTypeSelected(which: Int) {
        // Index 0 maps to type "1", index 1 to "3", and any other index to "5".
        when (which) {
            0 -> viewModel.setType("1")
            1 -> viewModel.setType("3")
            else -> viewModel.setType("5")
        }
        // The count dialog starts with the page size, accepts only numbers, and passes the entered
        // count to generate.
        withState(viewModel) { state ->
            showDialog(
                InputDialog(
                    "输入需要的cdkey数量(usecache:" + state.useCache + ")",
                    state.pageSize.toString(),
                    InputType.TYPE_CLASS_NUMBER,
                    onClickConfrim = { count -> viewModel.generate(count) }
                )
            )
        }
    }

    companion object
}
