/*
 * Debug-page action that, when invoked, passes the hello_blank_fragment string resource to the
 * page's showMessage.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.R

internal class ShowToastAction(private val page: DebugPage) : (() -> Unit) {
    override fun invoke() {
        page.showToast()
    }

    private fun DebugPage.showToast() {
        showMessage(getString(R.string.hello_blank_fragment))
    }
}
