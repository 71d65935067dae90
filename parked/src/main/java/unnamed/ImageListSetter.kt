/*
 * State reducer that returns a copy of the incoming SmmsState with images set to the stored list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListSetter constructor(val images: List<ImageModel>) : LambdaBase<SmmsState>(1), Function1<SmmsState, SmmsState> {



    override fun invoke(state: SmmsState): SmmsState {
        return state.copy(images = images)
    }
}
