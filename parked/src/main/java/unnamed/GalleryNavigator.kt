package unnamed

import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.quaravex.prinevex.feature.gallery.GalleryFragment

fun navigateToGallery(
    controller: NavController,
    args: GalleryFragment.GalleryArgs,
) {
    // Throws IllegalArgumentException unless the current destination can resolve this action.
    controller.navigate(
        resId = R.id.action_prineVexFragment_to_galleryFragment,
        args = GalleryArgsBundler.toBundle(args),
        navOptions =
            navOptions {
                // Only enter and exit are set, so going back uses the default pop animations.
                anim {
                    enter = com.quaravex.prinevex.common.R.anim.slide_in_right
                    exit = com.quaravex.prinevex.common.R.anim.slide_out_left
                }
            },
    )
}
