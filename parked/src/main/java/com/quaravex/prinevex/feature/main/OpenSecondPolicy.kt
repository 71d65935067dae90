package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.model.PolicyContent
import unnamed.NavigationHelper

/**
 * Differs from OpenFirstPolicy only in its title. Both open content.link.url in the web view
 * destination.
 */
class OpenSecondPolicy(
    private val activity: MainActivity,
    private val content: PolicyContent
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(
            MainActivity.navController(activity),
            R.id.webViewFragment,
            WebViewArgs(
                title = activity.getString(R.string.terms_of_service),
                link = content.link.url
            )
        )
    }
}
