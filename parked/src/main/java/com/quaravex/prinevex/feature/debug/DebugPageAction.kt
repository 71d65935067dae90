/*
 * Wraps a DebugPage as a no-argument callback that shows the page when called.
 */
package com.quaravex.prinevex.feature.debug

import unnamed.Options3
import unnamed.show

class DebugPageAction(val page: DebugPage) : () -> Unit {

    /**
     * Being a () -> Unit lets this action be passed anywhere a plain callback is expected.
     */
    override fun invoke() {
        showDialog()
    }

    fun showDialog() {
        page.show(Options3())
    }
}
