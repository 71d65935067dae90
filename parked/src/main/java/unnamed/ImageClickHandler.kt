package unnamed

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel

/**
 * In selection mode, toggles the selection of the image. Otherwise hands the feed view model
 * and a [GalleryOpener] to ClickDispatcher.
 */
class ImageClickHandler(
    private val fragment: HelloImgFragment,
    private val model: ImageModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // In selection mode a click only toggles selection, and the early return keeps the gallery
        // from opening while the user is selecting.
        if (fragment.getHostViewModelStatic().isSelectionMode()) {
            fragment.getFeedViewModel().toggleSelection(model)
            return
        }
        ClickDispatcher.dispatch(
            feedViewModel = fragment.getFeedViewModel(),
            openGallery = GalleryOpener(fragment, model),
        )
    }
}
