/*
 * A callback that, when invoked, navigates from the page to the webview destination with a
 * localized title and a fixed documentation address.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import unnamed.NavigationHelper

class UcloudDocWebViewAction(private val page: UcloudConfigPage) : () -> Unit {

    override fun invoke() {
        openDocument()
    }

    private fun openDocument() {
        // The title is read from the page's strings on each invoke, not once at construction.
        NavigationHelper.navigate(
            page,
            R.id.webview_page,
            args = WebViewArgs(
                title = page.getString(R.string.webview_title),
                url = "https://docs.example/docs/ucloud-config",
            )
        )
    }
}
