/*
 * Backs the picker's center-crop display callbacks with the app's loadImage extension. Every
 * override sets the view to CENTER_CROP and then loads the given URI. The context, width, height
 * and drawable arguments are never used, so the sized and unsized variants behave the same.
 */
package app.cloud.cos.upload

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.cloud.cos.media.image.loadImage
import app.media.picker.engine.CenterCropSupport

class CenterCropImageLoader : CenterCropSupport {
    override fun displayCenterCrop(ctx: Context, w: Int, h: Int, img: ImageView, uri: Uri) {
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        img.loadImage(uri)
    }

    override fun displayCenterCropSized(ctx: Context, w: Int, h: Int, img: ImageView, uri: Uri) {
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        img.loadImage(uri)
    }

    /**
     * The drawable dr is never shown, not even as a placeholder; only the uri u is loaded.
     */
    override fun displayCenterCropDrawable(ctx: Context, w: Int, dr: Drawable, img: ImageView, u: Uri) {
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        img.loadImage(u)
    }

    override fun displayCenterCropDrawableSized(ctx: Context, w: Int, dr: Drawable, img: ImageView, u: Uri) {
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        img.loadImage(u)
    }

    companion object
}
