/*
 * Returns a copy of the state whose image list is replaced by the list given at construction, with
 * other fields unchanged.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListStateUpdater(
    private val images: List<ImageModel>,
) {
    operator fun invoke(state: HelloImgState): HelloImgState {
        return state.copy(images = images)
    }
}
