/*
 * Click handler that passes its cloud to the fragment's presenter, without dismissing the dialog
 * or calling the selection listener.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

import android.view.View

class OptionalCloudsSelectAction(
    val fragment: OptionalCloudsDialogFragment,
    val cloud: unnamed.OptionCloudModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        OptionalCloudsDialogFragment.presenterOf(fragment).selectCloud(cloud)
    }
}
