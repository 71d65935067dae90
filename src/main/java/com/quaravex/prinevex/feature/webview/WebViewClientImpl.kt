/*
 * Watches page loads in a WebViewFragment to capture login cookies. onReceivedError sets the
 * fragment's htmlLoaded flag. onPageFinished sends a coding-host URL to fetchWhenCodingUrl, or
 * shows the loading_login_info message when that flag is set. Reaching a user page posts the
 * cookies and XSRF token as a CookieEvent keyed by the fragment's arg.key, then shows a toast and
 * goes back.
 */
package com.quaravex.prinevex.feature.webview

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaravex.prinevex.R
import unnamed.CookieEvent
import unnamed.LiveEventBusCore
import unnamed.TaggedLogger
import unnamed.ToastHelper2

class WebViewClientImpl(
    private val fragment: WebViewFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)

        when {
            // The coding-host check comes first, so a coding URL never shows the loading message,
            // even when htmlLoaded is set.
            fragment.isCodingHost(url) -> fetchWhenCodingUrl(url)
            fragment.htmlLoaded -> fragment.showMessage(fragment.getString(R.string.loading_login_info), false)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        fragment.htmlLoaded = true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    // Once the user page is reached after login, pick up the cookies and the XSRF token
    private fun fetchWhenCodingUrl(url: String) {
        url.contains(".coding.net/login")
        if (url.contains(".coding.net/user")) {
            val cookieStr = CookieManager.getInstance().getCookie(url)
            // For "a=1; XSRF-TOKEN=abc" the search finds " XSRF-TOKEN=abc", trimmed only for the
            // prefix test, and index 1 after splitting on "=" gives "abc". With no such cookie the
            // token is empty.
            val xsrfToken = cookieStr.split(";")
                .find { it.trim().startsWith("XSRF-TOKEN") }
                ?.split("=")
                ?.getOrNull(1) ?: ""
            TaggedLogger.debug(
                "WebViewDialogFragment",
                "url:$url --> cookieStr = [redacted],xsrfToken = [redacted]"
            )
            LiveEventBusCore.instance.post(CookieEvent(fragment.arg.key, cookieStr, xsrfToken))
            ToastHelper2.showShort("获取 coding 登录信息成功！")
            fragment.goBack()
        }
    }

}
