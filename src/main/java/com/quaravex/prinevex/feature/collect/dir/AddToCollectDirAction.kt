/*
 * Files the fragment's selected collects under a chosen directory, then notifies the app and the
 * user. Each collect is re-added through the view model's controller, a CollectChangedEvent is
 * posted, a snackbar higher up the fragment tree confirms the add, and the enclosing dialog closes
 * last.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.utils.AppUtil
import unnamed.LiveEventBusCore as AppEventBus
import unnamed.BaseDialogFragment2
import unnamed.CollectChangedEvent
import unnamed.BaseFragment as SnackBarHost
import unnamed.HintTextView.Companion as SnackBarState
import com.toolkit.core.utils.setOnSingleClickListener as onSingleClick

suspend fun addToCollectDir(fragment: CollectDirFragment, dir: CollectDir) {
    val state = fragment.viewModel
    state.collects.forEach {
        // Each collect is re-added with the chosen directory's name.
        fragment.viewModel.collectController.addCollect(it.copy(dirName = dir.name), fragment)
    }
    AppEventBus.instance.post(CollectChangedEvent())
    val host =
        fragment.parentFragment?.parentFragment?.parentFragment?.parentFragment as? SnackBarHost
    val holder = host?.snackBarHolder
    if (holder != null) {
        val message = "已添加到收藏夹：${dir.name}"
        // Repeating the last shown text is skipped, except in debug builds.
        if (message.isNotEmpty() && (message != SnackBarState.lastText || AppUtil.isDebug())) {
            holder.dismiss()
            holder.animate().cancel()
            holder.visibility = View.VISIBLE
            holder.messageView.text = message
            holder.actionView.visibility = View.GONE
            holder.actionView.text = ""
            holder.extraActionView.visibility = View.GONE
            holder.extraActionView.text = ""
            holder.dismissView.onSingleClick { holder.dismiss() }
            holder.actionView.onSingleClick { holder.dismiss() }
            // Already fully shown: restart the hide timer; otherwise fade in first
            if (holder.alpha == 1.0f) {
                // Removing first leaves one pending hide, so the 1500 ms countdown restarts.
                holder.removeCallbacks(holder.hideRunnable)
                holder.postDelayed(holder.hideRunnable, 1500L)
            } else {
                holder.animate()
                    .alpha(1.0f)
                    .setDuration(400L)
                    .withEndAction { holder.postDelayed(holder.hideRunnable, 1500L) }
                    .start()
            }
        }
    }
    // Runs even when no snackbar host was found.
    val dialog = fragment.parentFragment as? BaseDialogFragment2
    dialog?.dismissDialog()
}
