/*
 * Debug-page action that, when invoked, passes the fast-upload dialog title string to the page's
 * showMessage.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.R

internal class ShowDialogAction(private val page: DebugPage) : (() -> Unit) {
    override fun invoke() {
        page.showDialog()
    }

    private fun DebugPage.showDialog() {
        showMessage(getString(R.string.dialog_title_fast_upload))
    }
}
