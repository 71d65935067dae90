/*
 * Debug action that, when invoked, asks NavigationHelper to show the web_page destination from its
 * DebugPage, passing WebViewArgs with a fixed login title and URL.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import unnamed.NavigationHelper

class DebugPageLoginAction(private val page: DebugPage) : () -> Unit {
    override fun invoke() = openLogin()

    private fun openLogin() {
        NavigationHelper.show(
            page,
            R.id.web_page,
            WebViewArgs(title = "登陆 coding", url = "https://team.example/login")
        )
    }
}
