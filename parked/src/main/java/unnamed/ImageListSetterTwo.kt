/*
 * State reducer that yields the incoming SmmsState copied with its images field swapped for the
 * stored list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListSetterTwo constructor(val images: List<ImageModel>) : LambdaBase<SmmsState>(1), Function1<SmmsState, SmmsState> {



    override fun invoke(state: SmmsState): SmmsState {
        return state.copy(images = images)
    }
}
