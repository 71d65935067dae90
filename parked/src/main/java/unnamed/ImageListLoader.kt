/*
 * Reduces a loaded image-list resource into a new uploading state, passing the same resource to
 * the view model before deriving the next state.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListLoader(
    private val viewModel: UploadingViewModel
) : Function2<UploadingState, Resource<List<ImageModel>>, UploadingState> {
    override fun invoke(
        currentState: UploadingState,
        resource: Resource<List<ImageModel>>
    ): UploadingState {
        // The view model is called first; the returned state comes only from currentState's own
        // handleResult.
        viewModel.handleResult(resource, updateCommand = false)
        return currentState.handleResult(resource = resource, updateCommand = false)
    }
}
