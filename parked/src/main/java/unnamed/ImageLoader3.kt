/*
 * Top-level helpers over ImageLoader.builder(). The subsampling loader gets the decoded bitmap in
 * a callback, sets up the view, then hands the bitmap over. The ImageView loaders pass a string or
 * resource id straight through.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

public fun loadSubsamplingImage(view: SubsamplingScaleImageView, s: String, b: RequestOptions = RequestOptions()) {
    ImageLoader.builder().load(view, s, b) {
        // Very tall images are shown from the top with all tiles loaded eagerly
        if (it.width * 3 < it.height) {
            it.height
            getScreenHeight()
            view.setEagerLoadingEnabled(true)
            view.setExecutor(DurationEarmark.executor)
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
        }
        // Runs for every bitmap, after any tall-image settings above.
        view.setImage(ImageSource.cachedBitmap(it))
    }
}

public fun loadImage(view: ImageView, s: String) {
    // This matches "webp" anywhere in the string, not only as an extension.
    if (s.contains("webp")) {
        loadWebp(view, s)
    } else {
        ImageLoader.builder().load(s, view)
    }
}

public fun loadWebp(view: ImageView, s: String) {
    ImageLoader.builder().loadWebp(s, view)
}

public fun loadImage(view: ImageView, resId: Int) {
    ImageLoader.builder().load(resId, view)
}
