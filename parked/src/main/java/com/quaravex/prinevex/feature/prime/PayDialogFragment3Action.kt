/*
 * Refresh callback that shows loading, clears the held bitmap, then submits a new Payload to
 * SessionState.
 */
package com.quaravex.prinevex.feature.prime

import unnamed.Payload
import unnamed.SessionState

class PayDialogFragment3Action(
    private val fragment: PayDialogFragment
) : () -> Unit {

    override fun invoke() {
        fragment.showLoading()
        // Until a new bitmap arrives, the save action finds null and saves nothing.
        fragment.bitmap = null
        SessionState.submit(Payload(), true)
    }
}
