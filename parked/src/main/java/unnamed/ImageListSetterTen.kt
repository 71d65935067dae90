/*
 * State reducer: copies the given SmmsState, replacing only its images with the list captured at
 * construction.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListSetterTen constructor(val images: List<ImageModel>) : LambdaBase<SmmsState>(1), Function1<SmmsState, SmmsState> {



    override fun invoke(state: SmmsState): SmmsState {
        return state.copy(images = images)
    }
}
