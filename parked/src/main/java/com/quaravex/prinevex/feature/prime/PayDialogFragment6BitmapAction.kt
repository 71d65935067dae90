/*
 * Handles a loaded bitmap by ending loading, keeping it on the fragment for the save action, and
 * showing it in the image view.
 */
package com.quaravex.prinevex.feature.prime

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView

class PayDialogFragment6BitmapAction(
    private val fragment: PayDialogFragment,
    private val imageView: AppCompatImageView
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        fragment.setLoading(false)
        fragment.bitmap = bitmap
        // The view shows the same bitmap the save action will later write.
        imageView.setImageBitmap(fragment.bitmap)
    }
}
