/*
 * Sends a NavController to the gallery destination, passing the gallery arguments as a bundle and
 * sliding the new screen in from the right.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.gallery.GalleryFragment

fun navigateToGallery(
    controller: NavController,
    args: GalleryFragment.GalleryArgs,
) {
    // Throws IllegalArgumentException unless the graph holds the gallery destination.
    controller.navigate(
        resId = R.id.galleryFragment,
        args = args.argsBundle(),
        navOptions =
            navOptions {
                // Only enter and exit are set here, so popEnter and popExit keep their defaults
                // when navigating back.
                anim {
                    enter = R.anim.transition_in_right
                    exit = R.anim.transition_out_left
                }
            },
    )
}
