package com.quaravex.prinevex.feature.debug

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseListFragment
import unnamed.CdkeyItemModel
import unnamed.DecorationItem
import unnamed.EpoxyControllerFactory
import unnamed.InputDialog
import unnamed.ListLoadingModel
import unnamed.TipHistory
import unnamed.ToolbarFactory
import unnamed.setOnSingleClickListener
import unnamed.verticalLinearLayout
import unnamed.viewLazy

class DebugCdkeysPage : BaseListFragment() {

    private val viewModel: DebugCdkeyViewModel by fragmentViewModel()

    val toolbar: Toolbar by lazy {
        ToolbarFactory.create(
            this,
            "cdkey",
            R.menu.base_refresh_menu,
            init = { handleMenuClick(it) }).apply {
            setOnMenuItemClickListener { onToolbarMenuItem(it) }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        subscribeState(viewModel.toolbar)
        load()
    }

    override fun onPostLoad() {
        super.onPostLoad()
        viewModel.setLoading(false)
    }

    override fun initViews(view: View) {
        listHelper.stateViewRootLayout.addItem(DecorationItem(requireContext()))
    }

    override fun load() {
        viewModel.setLoading(true)
    }

    override fun useDefaultToolbar(): Boolean = false

    override fun createController(): BaseEpoxyController {
        return EpoxyControllerFactory.create(
            this,
            viewModel,
            canHandle = { controller, state ->
                if (!handleListState(controller, state.list, state.request)) return@create
                state.list.forEachIndexed { index, key ->
                    val model = CdkeyItemModel()
                    model.id(key.id)
                    // The item keeps its position in the current list, which changes if the list
                    // is reordered.
                    model.item(key.copy(index = index))
                    model.clickListener { _ -> }
                    controller.add(model)
                }
                val helper = listHelper
                val size = state.list.size
                val hasMore = viewModel.hasMore(state.list.size)
                // Append a loading item while the list helper has not caught up with the loaded items
                if (helper.loadedCount != size) {
                    val loadingModel = ListLoadingModel()
                    // Including the list size in the id gives each list length its own loading
                    // item, so it binds again after every page.
                    loadingModel.id("DebugCdkeysPage_ListHelperLoading_$size")
                    loadingModel.onBind { _, _, _ ->
                        if (hasMore) {
                            // Recording the size first makes the bind act once per size; rebinding
                            // the same item does not call onPostLoad again.
                            helper.loadedCount = size
                            onPostLoad()
                        }
                    }
                    controller.add(loadingModel)
                }
            })
    }

    override val contentView: LinearLayout by viewLazy {
        verticalLinearLayout(requireContext()).apply {
            addView(toolbar)
            addView(refreshLayout)
        }
    }

    private fun handleMenuClick(toolbar: Toolbar) {
        // Sets the same type as the "season" choice; the toolbar argument is not used.
        viewModel.setType("5")
    }

    private fun onToolbarMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.base_menu_cache) {
            viewModel.load()
            withState(viewModel) { state ->
                val tip = tipView
                val message: CharSequence = "是否使用缓存：" + state.useCache
                val actionText = ""
                // The same tip is not shown again unless the app allows repeating it
                if (message.isNotEmpty() && (message != TipHistory.lastMessage || AppUtil.isDebug())) {
                    tip.attach()
                    // Stops a fade still in progress so it cannot override the visibility and
                    // alpha set below.
                    tip.container.animate().cancel()
                    tip.container.visibility = View.VISIBLE
                    tip.messageView.text = message
                    // With an empty actionText, both action buttons stay hidden.
                    tip.actionView.visibility = if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    tip.actionView.text = actionText
                    tip.secondaryActionView.visibility =
                        if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    tip.secondaryActionView.text = actionText
                    tip.actionView.setOnSingleClickListener { tip.hide() }
                    tip.secondaryActionView.setOnSingleClickListener { tip.hide() }
                    // A tip already fully shown only restarts its hide timer. Otherwise it fades
                    // in over 400 ms and hides 1500 ms later.
                    if (tip.container.alpha == 1.0f) {
                        // Dropping the pending hide keeps the tip up for a full 1500 ms from this
                        // show.
                        tip.container.removeCallbacks(tip.hideRunnable)
                        tip.container.postDelayed(tip.hideRunnable, 1500L)
                    } else {
                        tip.container.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction { tip.container.postDelayed(tip.hideRunnable, 1500L) }
                            .start()
                    }
                }
            }
        } else {
            // Any other menu item opens the type picker.
            AlertDialog.Builder(requireContext())
                .setItems(arrayOf<CharSequence>("buy_out", "year", "season")) { _, which ->
                    onTypeSelected(which)
                }
                .show()
        }
        // Every menu click counts as handled.
        return true
    }

    // Picks the cdkey type, then asks how many cdkeys are needed
    private fun onTypeSelected(which: Int) {
        // Dialog positions map to type codes: "buy_out" gives "1", "year" gives "3", and anything
        // else gives "5".
        when (which) {
            0 -> viewModel.setType("1")
            1 -> viewModel.setType("3")
            else -> viewModel.setType("5")
        }
        withState(viewModel) { state ->
            showDialog(
                InputDialog(
                    "输入需要的cdkey数量(usecache:" + state.useCache + ")",
                    state.count.toString(),
                    InputType.TYPE_CLASS_NUMBER,
                    onConfirm = { count -> viewModel.generate(count) }
                )
            )
        }
    }

    companion object
}
