/*
 * Reflects a WebViewFragment's page state from the WebView's chrome callbacks. Console output goes
 * to the debug log, and load progress drives the fragment's progress bar. A received title
 * containing "error" sets the fragment's htmlLoaded flag, which WebViewClientImpl also sets and
 * reads when a page finishes.
 */
package com.quaravex.prinevex.feature.webview

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.util.Locale
import unnamed.TaggedLogger as Logger2

class WebChromeClientImpl(
    private val fragment: WebViewFragment
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Logger2.debug(
            "WebViewDialogFragment",
            """${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"""
        )
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        fragment.progressBar
            .progress = newProgress

        // Progress 100 hides the bar with INVISIBLE, which keeps its layout space. Any lower
        // value, such as 40, shows it again, so each new load brings the bar back.
        fragment.progressBar.visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        title ?: return
        view ?: return

        // A page whose title mentions "error" is treated as a failed load
        if (title.isNotEmpty() && title.lowercase(Locale.US).contains("error")) {
            fragment.htmlLoaded = true
        }
    }
}
