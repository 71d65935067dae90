/*
 * Reducer that passes the requested images and the selection flag to the view model, then returns
 * the state updated with that request.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageSelectionReducer(
    val viewModel: ImageBrowserViewModel,
    val selected: Boolean,
) : Function2<BrowserState, Request2<List<ImageModel>>, BrowserState> {
    override fun invoke(
        state: BrowserState,
        images: Request2<List<ImageModel>>,
    ): BrowserState {
        viewModel.selectImages(images, selected)
        return state.withRequest(images)
    }
}
