package unnamed

import android.view.View
import app.ui.common.base.core.BasePageTransformer

/** The gallery pager's transformer: pages stay in place and cross-fade (the base's defaults). */
class GalleryPageTransformer : BasePageTransformer() {
    override fun transform(page: View, position: Float) {}
}
