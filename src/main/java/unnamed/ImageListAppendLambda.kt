/*
 * Function object mapping a state to a copy whose image list is exactly the captured list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListAppendLambda(
    images: List<ImageModel>,
) : (ImageFragmentState) -> ImageFragmentState {
    private val images = images

    override fun invoke(state: ImageFragmentState): ImageFragmentState {
        // copy keeps every other state field unchanged.
        return state.copy(images = images)
    }
}
