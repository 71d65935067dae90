package com.quaravex.prinevex.feature.uploading

import android.view.View

// Click handler that does nothing.
fun onViewClickedAlt(view: View) {

}
