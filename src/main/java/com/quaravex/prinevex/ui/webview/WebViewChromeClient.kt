/*
 * Plain WebChromeClient with no overrides, set on the dialog's WebView.
 */
package com.quaravex.prinevex.ui.webview

import android.webkit.WebChromeClient

class WebViewChromeClient : WebChromeClient() {
}
