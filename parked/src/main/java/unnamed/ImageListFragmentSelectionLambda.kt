/*
 * Collects the images in the given state that are checked and are not directories, then launches a
 * coroutine on the fragment that passes them to processCheckedImages.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class ImageListFragmentSelectionLambda(
    private val imageListFragment: ImageListFragment
) : Lambda<Job?>(1), Function1<SmmsState, Job?> {

    override fun invoke(state: SmmsState): Job? {
        val iterable = state.images
        val imagesChecked = java.util.ArrayList<ImageModel>()
        for (item in iterable) {
            val img = item as ImageModel
            // Only checked files count; directories are skipped
            if (img.isChecked && !img.isDir) {
                imagesChecked.add(img)
            }
        }
        val fragment = imageListFragment
        // The list is filled before launching, so later state changes cannot alter which images
        // get processed; an empty list is still passed.
        return fragment.launch { fragment.processCheckedImages(imagesChecked) }
    }
}
