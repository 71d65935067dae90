/*
 * Handles a click on an image. When the cloud model is enabled, the click deletes the image
 * through the view model; otherwise it opens the gallery action for it.
 */
package unnamed

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import kotlin.jvm.functions.Function1

class ImageClickHandler(
    private val fragment: ImageListFragment,
    private val model: ImageModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (fragment.getCloudModelOf().isEnabled) {
            fragment.getViewModelOf().deleteImage(model)
        } else {
            ImageGalleryActions.showImageAction(fragment.getViewModelOf(), GalleryNavigator(fragment, model), model)
        }
    }
}
