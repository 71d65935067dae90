/*
 * Click handler that confirms one cloud and closes the dialog after announcing the cloud's title.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

import android.view.View

class OptionalCloudsConfirmAction(
    val fragment: OptionalCloudsDialogFragment,
    val cloud: unnamed.OptionCloudModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Returns early when the presenter already reports a selection, which skips the toast,
        // listener call, refresh and dismissal.
        if (OptionalCloudsDialogFragment.presenterOf(fragment).isSelected()) return

        unnamed.showToast(cloud.getTitle())

        fragment.getSelectionListener().invoke(cloud.getTitle())

        fragment.refreshList()

        fragment.dismiss()
    }
}
