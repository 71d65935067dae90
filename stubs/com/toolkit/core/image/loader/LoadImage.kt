// Replaces the maker's unpublished com.toolkit.core library: image loading into an ImageView through Glide.
package com.toolkit.core.image.loader

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at [url] into [imageView]; the request ends with the view's fragment or activity. */
fun loadImage(imageView: ImageView, url: String) {
    Glide.with(imageView).load(url).into(imageView)
}
