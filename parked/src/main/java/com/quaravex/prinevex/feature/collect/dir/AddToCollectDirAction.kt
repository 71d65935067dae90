package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.utils.AppUtil
import unnamed.AppEventBus
import unnamed.BaseDialogFragment
import unnamed.CollectChangedEvent
import unnamed.SnackBarHost
import unnamed.SnackBarState
import unnamed.onSingleClick

suspend fun addToCollectDir(fragment: CollectDirFragment, dir: CollectDir) {
    val state = fragment.controllerState()
    state.collects.forEach {
        fragment.controllerState().controller.addCollect(it.copy(dirId = dir.id), fragment)
    }
    // Posted once after all adds, even when collects is empty.
    AppEventBus.instance.post(CollectChangedEvent())
    val host =
        fragment.parentFragment?.parentFragment?.parentFragment?.parentFragment as? SnackBarHost
    val holder = host?.getSnackBarHolder()
    if (holder != null) {
        val message = "已添加到收藏夹：${dir.name}"
        // A message equal to the last one is skipped outside debug builds.
        if (message.isNotEmpty() && (message != SnackBarState.lastMessage || AppUtil.isDebug())) {
            holder.reset()
            holder.container.animate().cancel()
            holder.container.visibility = View.VISIBLE
            holder.messageView.text = message
            holder.firstActionView.visibility = View.GONE
            holder.firstActionView.text = ""
            holder.secondActionView.visibility = View.GONE
            holder.secondActionView.text = ""
            holder.firstClickView.onSingleClick { holder.hide() }
            holder.secondClickView.onSingleClick { holder.hide() }
            // Already fully shown: restart the hide timer; otherwise fade in first
            if (holder.container.alpha == 1.0f) {
                holder.container.removeCallbacks(holder.hideRunnable)
                holder.container.postDelayed(holder.hideRunnable, 1500L)
            } else {
                holder.container.animate()
                    .alpha(1.0f)
                    .setDuration(400L)
                    .withEndAction { holder.container.postDelayed(holder.hideRunnable, 1500L) }
                    .start()
            }
        }
    }
    // Dismissal runs whether or not a message was shown.
    val dialog = fragment.parentFragment as? BaseDialogFragment
    dialog?.dismissDialog()
}
