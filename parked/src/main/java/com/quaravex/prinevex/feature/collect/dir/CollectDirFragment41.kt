/*
 * Renames a collect directory inside a coroutine, then either reloads the fragment's directory
 * list or shows the failure text in the fragment's message bar. The class is itself a suspend
 * function taking a CoroutineScope, so an instance serves as a coroutine body, and the State
 * returned by the view model picks the branch.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import unnamed.CollectDirViewModel
import unnamed.HideAfterDelay
import unnamed.MessageBar
import unnamed.MessageCache
import unnamed.onSingleClick

class CollectDirFragment41(
  private val fragment: CollectDirFragment,
  private val dir: CollectDir?,
  private val name: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    val collectDirViewModel: CollectDirViewModel = CollectDirFragment.viewModelOf(fragment)
    val state: State = collectDirViewModel.changeDirName(dir, name)
    if (state.isSuccess) {
      fragment.refreshDirs()
    } else {
      // show the failure message in the message bar, without action buttons
      val messageBar: MessageBar = fragment.messageBar
      val message: CharSequence = state.message
      // Nothing is shown for an empty message, or for one equal to MessageCache.lastMessage unless
      // AppUtil.allowRepeatMessage is set.
      if (message.isNotEmpty() && (message != MessageCache.lastMessage || AppUtil.allowRepeatMessage)) {
        messageBar.reset()
        // Cancelling a running fade lets the timer or fade-in below start from the bar's current
        // alpha.
        messageBar.container.animate().cancel()
        messageBar.container.visibility = View.VISIBLE
        messageBar.messageView.text = message
        messageBar.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
        messageBar.actionView.text = ""
        messageBar.secondActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
        messageBar.secondActionView.text = ""
        messageBar.actionView.onSingleClick { messageBar.hide() }
        messageBar.secondActionView.onSingleClick { messageBar.hide() }
        // Alpha 1.0 means fully shown; otherwise it fades in over 400 ms, and HideAfterDelay then
        // receives 1500 ms.
        if (messageBar.container.alpha == 1.0f) {
          // already visible: restart the hide timer
          messageBar.container.removeCallbacks(messageBar.hideRunnable)
          messageBar.container.postDelayed(messageBar.hideRunnable, 1500L)
        } else {
          messageBar.container.animate()
            .alpha(1.0f)
            .setDuration(400L)
            .withEndAction(HideAfterDelay(messageBar, 1500L))
            .start()
        }
      }
    }
  }
}
