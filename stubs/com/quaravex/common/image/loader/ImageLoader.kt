// Replaces the maker's unpublished com.quaravex.common library: image loading into an ImageView through Glide.
package com.quaravex.common.image.loader

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    /** Loads the image at [url] into [imageView]; the request ends with the view's fragment or activity. */
    fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
