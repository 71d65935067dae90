/*
 * Saves a new collect directory under the given name through the view model, shows the returned
 * state message in the fragment's message bar, and closes the fragment once that state reports it
 * is finished.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.utils.AppUtil
import unnamed.StateMessages
import unnamed.setOnDebounceClick

internal suspend fun CollectDirFragment.addCollectDirResult(dirName: String) {
    val collectDir = CollectDir(dirName = dirName)
    // updateDir is a suspend call, so this must run in a coroutine; the state it returns decides
    // both the message and whether to dismiss.
    val state = viewModel.updateDir(collectDir)
    val snackBar = messageBar
    val msg = state.msg
    // The ignored message is only shown in debug mode
    if (msg.isNotEmpty() && (msg != StateMessages.ignoredMessage() || AppUtil.isDebugMode())) {
        snackBar.prepare()
        // Cancels any running container animation so it cannot conflict with the fade-in below.
        snackBar.container.animate().cancel()
        snackBar.container.visibility = View.VISIBLE
        snackBar.messageView.text = msg
        // No sub message and no extra text here
        snackBar.subMessageView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
        snackBar.subMessageView.text = ""
        snackBar.extraView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
        snackBar.extraView.text = ""
        // Both the action and close buttons only hide the bar.
        snackBar.actionView.setOnDebounceClick { snackBar.hide() }
        snackBar.closeView.setOnDebounceClick { snackBar.hide() }
        if (snackBar.container.alpha == 1f) {
            // Already visible: restart the hide timer
            snackBar.container.removeCallbacks(snackBar.hideRunnable)
            snackBar.container.postDelayed(snackBar.hideRunnable, 1500L)
        } else {
            // The fade-in takes 400 ms, and the 1500 ms hide timer starts only when it ends.
            snackBar.container.animate().alpha(1f).setDuration(400L)
                .withEndAction { snackBar.container.postDelayed(snackBar.hideRunnable, 1500L) }
                .start()
        }
    }
    // A finished state closes the fragment even when no message was shown.
    if (state.isFinished())
        dismiss()
}
