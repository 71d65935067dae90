/*
 * Renders an HTML string as a page in the fragment's WebView.
 */
package com.quaravex.prinevex.feature.webview

internal suspend fun loadWebViewData(fragment: WebViewFragment, it: String) {
        // Null base URL leaves relative links in the HTML unresolved.
        fragment.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
}
