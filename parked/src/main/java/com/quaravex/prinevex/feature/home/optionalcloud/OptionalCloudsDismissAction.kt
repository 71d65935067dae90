/*
 * Wraps a fragment so that invoking this no-argument callback dismisses its dialog.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

class OptionalCloudsDismissAction(private val fragment: OptionalCloudsDialogFragment) :
    () -> Unit {
    override fun invoke() {
        closeDialog()
    }

    private fun closeDialog() {
        fragment.dismissDialog()
    }
}
