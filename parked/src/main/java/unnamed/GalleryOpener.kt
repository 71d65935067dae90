package unnamed

import androidx.navigation.NavController
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Opens the gallery at the given image, listing only the non-directory entries of the state.
 */
class GalleryOpener(
    private val fragment: HelloImgFragment,
    private val model: ImageModel,
) : Function1<HelloImgState, Unit> {
    override fun invoke(state: HelloImgState) {
        val navController: NavController = fragment.findNavController()
        // Directories are dropped so the gallery pages only through files, while the start
        // position still comes from model.id.
        val fileModels = state.images.filter { !it.isDir }
        val args = GalleryFragment.GalleryArgs(model.id, fileModels)
        GalleryNavigator.open(navController, args)
    }
}
