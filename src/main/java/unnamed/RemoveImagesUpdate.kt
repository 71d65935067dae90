/*
 * Reducer that returns a copy of the state with its images replaced by the given list and other
 * fields unchanged.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class RemoveImagesUpdate(private val images:List<ImageModel>): (LskyFlowState) -> LskyFlowState {

    override fun invoke(state: LskyFlowState): LskyFlowState {
        return state.copy(
            images = images
        )
    }
}
