/*
 * Reducer that swaps in the constructor's image list, leaving the other state fields unchanged via
 * copy.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class SetImagesReducerA(
    val images: List<ImageModel>,
) : (BrowserState) -> BrowserState {
    override fun invoke(state: BrowserState): BrowserState {
        return state.copy(images = images)
    }
}
