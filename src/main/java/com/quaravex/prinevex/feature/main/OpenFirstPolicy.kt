/*
 * When invoked as a no-argument callback, navigates the activity's nav controller to the web view
 * destination with the privacy policy title and url.
 */
package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.model.PolicyContent
import unnamed.navigate

class OpenFirstPolicy(
    private val activity: MainActivity,
    private val content: PolicyContent
) : () -> Unit {
    override fun invoke() {
        // A null privacy url still navigates, passed on as an empty string.
        navigate(
            MainActivity.navController(activity),
            R.id.webViewFragment,
            WebViewArgs(
                title = activity.getString(R.string.privacy_policy),
                url = content.privacy.url.orEmpty()
            )
        )
    }
}
