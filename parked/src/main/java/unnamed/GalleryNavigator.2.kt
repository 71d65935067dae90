/*
 * Navigates from an image list fragment to the gallery when given a state, passing the model's id
 * and the state's non-directory items as gallery arguments.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel

class GalleryNavigator(
    private val fragment: ImageListFragment,
    private val model: ImageModel
) :
    Transformer2<SmmsState, Unit> {

    override fun invoke(u: SmmsState) {
        // findNavController throws if the fragment has no navigation host, so invoke only while
        // the fragment is attached.
        val controller: NavController = fragment.findNavController()
        // Directories are left out of the gallery
        controller
            .navigateToGallery(
                GalleryFragment.GalleryArgs(
                    id = model.id,
                    images = u.items
                        .filterNot { it.isDir }
                )
            )
    }

}
