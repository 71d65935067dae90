/*
 * Handles the options menu of a custom cloud-configuration screen, keeping the edited
 * configuration in one mutable property that every action reads or replaces. The actions open a
 * guide page, copy the configuration as JSON, replace it from pasted JSON, or add a parameter or
 * header row. A row addition updates the layout first, then launches a coroutine that asks
 * checkParams or checkHeaders for the new value and, if one comes back, stores a copy with a fresh
 * timestamp. Clipboard and parse results are reported through a shared tip view that fades in and
 * hides itself after a delay.
 */
package com.quaravex.prinevex.feature.configure

import android.view.MenuItem
import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.utils.AppUtil
import unnamed.BaseContentFragment
import unnamed.DelayedHideRunnable
import unnamed.InputDialog
import unnamed.TipState
import unnamed.copyToClipboard
import unnamed.onSingleClick
import unnamed.openWebView

class DiyConfigureDialog : BaseContentFragment() {

    /**
     * Every edit replaces this with a copy() rather than mutating it; reading it before the first
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var config: DiyCloudConfiguration

    /**
     * A null from checkHeaders leaves config untouched, timestamp included; otherwise updateTs is
     * set to the current time, so the copy records when the headers last changed.
     */
    private suspend fun addHeaderCoroutine() {
        val newHeader = checkHeaders() ?: return
        config = config.copy(updateTs = System.currentTimeMillis(), headers = newHeader)
    }

    /**
     * Same flow as addHeaderCoroutine, applied to the params field.
     */
    private suspend fun addParamCoroutine() {
        val newParam = checkParams() ?: return
        config = config.copy(updateTs = System.currentTimeMillis(), params = newParam)
    }

    /**
     * Returns true for every item, so the click always counts as consumed, even for ids not
     * listed, which fall to the add-header branch.
     */
    fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_visit_web_site -> {
                openWebView(
                    R.id.webViewFragment,
                    WebViewArgs(
                        title = "自定义Api教程",
                        url = "https://docs.example/custom-api-guide"
                    )
                )
            }
            R.id.action_copy_as_json -> {
                // The exported copy always has selected set to false, while config itself keeps
                // its own value.
                copyToClipboard(
                    moshi.adapter(
                        DiyCloudConfiguration::class.java
                    ).toJson(
                        config.copy(selected = false)
                    )
                )
                val tip = tipView
                val message = "配置已复制到到剪贴板，您可以分享给其他人使用"
                // The same text is not shown again while it is on screen
                if (message.isNotEmpty() && (message != TipState.lastText || AppUtil.repeatTipEnabled())) {
                    tip.reset()
                    tip.container.animate().cancel()
                    tip.container.visibility = View.VISIBLE
                    tip.titleView.text = message
                    // The subtitle and extra texts are empty here, so both views end up GONE and
                    // only the title shows.
                    tip.subtitleView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.subtitleView.text = ""
                    tip.extraView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.extraView.text = ""
                    tip.closeView.onSingleClick { tip.hide() }
                    tip.actionView.onSingleClick { tip.onAction() }
                    // If the tip is already fully opaque, its pending hide is cancelled and
                    // rescheduled 4000 ms from now; otherwise the tip fades in over 400 ms and the
                    // hide timer starts only when the fade ends.
                    if (tip.container.alpha == 1.0f) {
                        tip.container.removeCallbacks(tip.hideRunnable)
                        tip.container.postDelayed(tip.hideRunnable, 4000L)
                    } else {
                        tip.container.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(DelayedHideRunnable(tip, 4000L)).start()
                    }
                }
            }
            R.id.action_paste_from_json -> {
                showDialog(
                    InputDialog(
                        title = "请输入配置（Json 格式)",
                        onConfirm = {
                            try {
                                val configuration =
                                    moshi.adapter(DiyCloudConfiguration::class.java).fromJson(it)
                                // A JSON literal null parses to null; throwing here sends it to
                                // the same failure tip as malformed input.
                                if (configuration == null) {
                                    throw NullPointerException()
                                }
                                config = configuration
                                // This must follow the assignment above, because the id is rebuilt
                                // from the pasted host and alia rather than kept from the pasted
                                // JSON.
                                config = config.copy(
                                    updateTs = System.currentTimeMillis(),
                                    id = DiyCloudConfiguration.generateId(
                                        config.host,
                                        config.alia
                                    )
                                )
                                // Called only after config holds the pasted values, the new id and
                                // the new timestamp.
                                reload()
                            } catch (e: Exception) {
                                val tip = tipView
                                val message = "解析配置失败，请确认 json 的格式"
                                // The same text is not shown again while it is on screen
                                if (message.isNotEmpty() && (message != TipState.lastText || AppUtil.repeatTipEnabled())) {
                                    tip.reset()
                                    tip.container.animate().cancel()
                                    tip.container.visibility = View.VISIBLE
                                    tip.titleView.text = message
                                    tip.subtitleView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                                    tip.subtitleView.text = ""
                                    tip.extraView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                                    tip.extraView.text = ""
                                    tip.closeView.onSingleClick { tip.hide() }
                                    tip.actionView.onSingleClick { tip.onAction() }
                                    if (tip.container.alpha == 1.0f) {
                                        tip.container.removeCallbacks(tip.hideRunnable)
                                        // The failure tip uses a 1500 ms hide delay instead of the
                                        // 4000 ms used for the copy tip.
                                        tip.container.postDelayed(tip.hideRunnable, 1500L)
                                    } else {
                                        tip.container.animate().alpha(1.0f).setDuration(400L)
                                            .withEndAction(DelayedHideRunnable(tip, 1500L)).start()
                                    }
                                }
                            }
                        }
                    )
                )
            }
            R.id.action_add_param -> {
                // The row view is added at once; config changes only later, in the launched
                // coroutine, and only if checkParams returns a value.
                showDialog(InputDialog(
                    title = "添加参数", onConfirm = { newParam ->
                        binding.paramsContainer.addView(
                            createRowView(binding.paramsList, newParam)
                        )
                        launchBlock { addParamCoroutine() }
                    }
                ))
            }
            else -> {
                // Any id not matched above lands here and opens the add-header dialog.
                showDialog(
                    InputDialog(
                        title = "添加 Header",
                        onConfirm = { newParam ->
                            binding.headersContainer.addView(
                                createRowView(binding.headersList, newParam)
                            )
                            launchBlock { addHeaderCoroutine() }
                        }
                    )
                )
            }
        }
        return true
    }
}
