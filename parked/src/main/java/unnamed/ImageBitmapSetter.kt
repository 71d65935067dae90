/*
 * Callback that displays each bitmap it receives in the holder's image view.
 */
package unnamed

import android.graphics.Bitmap

class ImageBitmapSetter(
    private val holder: ImageItemDelegate.ViewHolder
): Function1<Bitmap, Unit> {
    override fun invoke(p1: Bitmap) {
        holder.imageView.setImageBitmap(p1)
    }

}
