/*
 * Handles a view click by reloading the given fragment, whichever view was clicked.
 */
package com.quaravex.prinevex.feature.uploading

import android.view.View

fun onViewClicked(fragment: UploadingFragment, view: View) {
    fragment.reload()
}
