/*
 * Reducer that returns a copy of the incoming state with its images replaced by the held list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListReplacer(val images: List<ImageModel>) : (ImageFragmentState) -> ImageFragmentState {
    override fun invoke(state: ImageFragmentState): ImageFragmentState {
        return state.copy(images = images)
    }

}
