package com.quaravex.prinevex.feature.main

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.model.PolicyContent
import unnamed.navigate

/**
 * Differs from OpenFirstPolicy in its title and policy: this one opens the user policy's url
 * (the terms), OpenFirstPolicy the privacy policy's, in the web view destination.
 */
class OpenSecondPolicy(
    private val activity: MainActivity,
    private val content: PolicyContent
) : () -> Unit {
    override fun invoke() {
        navigate(
            MainActivity.navController(activity),
            R.id.webViewFragment,
            WebViewArgs(
                title = activity.getString(R.string.terms_of_service),
                url = content.user.url.orEmpty()
            )
        )
    }
}
