/*
 * Callback that sets a received bitmap, possibly null, on the holder's image view.
 */
package unnamed

import android.graphics.Bitmap

class BitmapSetter(
    private val holder: ImageUploadAdapter.ImageViewHolder
) : Function1<Bitmap?, Unit> {
    override operator fun invoke(bitmap: Bitmap?) {
        this.holder.imageView().setImageBitmap(bitmap)
    }
}
