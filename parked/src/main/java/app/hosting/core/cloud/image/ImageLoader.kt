/*
 * Loads images into ImageViews through ImageRequests, and skips the placeholder load when the
 * view's context is null or is a destroyed or finishing Activity. The private constructor means
 * the only instance is the one built in Factory, and get() returns it.
 */
package app.hosting.core.cloud.image

import Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.hosting.core.async.LogHelper
import app.media.image.request.builder.api.ImageRequests
import com.bumptech.glide.request.RequestOptions
import com.quaravex.prinevex.R

class ImageLoader private constructor() {

    private val logger = LogHelper("ImageLoader")

    init {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Context::class.java)
    }

    /**
     * Returns without loading if isValid rejects the view's context; otherwise the placeholder
     * drawable is shown until the url loads.
     */
    fun loadPlaceholder(url: String, imageView: ImageView) {
        if (!isValid(imageView)) {
            return
        }
        val request = ImageRequests.with(imageView).load(url)
        request
            .apply(
                RequestOptions().placeholder(
                    R.drawable.shape_image_placeholder
                )
            )
            .into(imageView)
    }

    /**
     * Unlike loadPlaceholder, this runs no isValid check and sets no placeholder.
     */
    fun loadUri(uri: Uri, imageView: ImageView) {
        ImageRequests.with(imageView).load(uri).into(imageView)
    }

    fun isValid(view: View): Boolean {
        return isValid(view.context)
    }

    /**
     * A null context is rejected; a context that is not an Activity is always accepted.
     */
    fun isValid(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    // Holds the single shared loader
    object Factory {
        /**
         * Built once, when Factory is first accessed, so every get() call returns this same
         * loader.
         */
        val instance: ImageLoader = ImageLoader()
    }

    companion object {
        fun get(): ImageLoader {
            return Factory.instance
        }
    }
}
