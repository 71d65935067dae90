/*
 * Suspends 200 milliseconds, then sets the dialog's progress bar to 130.
 */
package com.quaravex.prinevex.feature.configure

import kotlinx.coroutines.delay

suspend fun refreshAfterDelay(
    dialog: DiyConfigureDialog
) {
    delay(200)
    dialog.binding.progressBar.setProgress(130)
}
