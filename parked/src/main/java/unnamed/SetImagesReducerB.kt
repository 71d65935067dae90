/*
 * Returns a copy of the given state whose images become the list passed at construction.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class SetImagesReducerB(
    val images: List<ImageModel>,
) : (BrowserState) -> BrowserState {
    override fun invoke(state: BrowserState): BrowserState {
        return state.copy(images = images)
    }
}
