/*
 * Function object returning a copy of the state with its image list set to the given list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListReplaceLambda(
    private val images: List<ImageModel>,
) : (ImageFragmentState) -> ImageFragmentState {
    override fun invoke(state: ImageFragmentState): ImageFragmentState {
        return state.copy(images = images)
    }
}
