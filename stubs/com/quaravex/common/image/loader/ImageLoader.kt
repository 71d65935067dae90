// Replaces the maker's unpublished com.quaravex.common library: image loading into an ImageView through Glide.
package com.quaravex.common.image.loader

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

object ImageLoader {
    /** Loads the image at [url] into [imageView]; the request ends with the view's fragment or activity. */
    fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** Downloads the image at [url] into Glide's cache and shows that file, tiled, in [imageView]. */
    fun load(imageView: SubsamplingScaleImageView, url: String) {
        Glide.with(imageView).asFile().load(url).into(object : CustomViewTarget<SubsamplingScaleImageView, File>(imageView) {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                view.setImage(ImageSource.uri(Uri.fromFile(resource)))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }
}
