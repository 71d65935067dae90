package unnamed

import android.view.View

/** Puts the view back upright (no rotation). */
fun View.resetRotation() {
    rotation = 0f
}
