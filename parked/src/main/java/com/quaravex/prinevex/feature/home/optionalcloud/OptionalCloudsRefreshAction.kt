/*
 * No-argument callback that passes its fragment to the static refreshClouds helper on each call.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

class OptionalCloudsRefreshAction(
    val fragment: OptionalCloudsDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        OptionalCloudsDialogFragment.refreshClouds(fragment)
    }
}
