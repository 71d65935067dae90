/*
 * Returns a copy of the state whose image list is replaced by the given list, with its other
 * fields unchanged.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImagesSetterFunction(val images: List<ImageModel>) :
    Function1<UploadHistoryState, UploadHistoryState> {
    override fun invoke(state: UploadHistoryState): UploadHistoryState {
        return state.copy(images = images)
    }
}
