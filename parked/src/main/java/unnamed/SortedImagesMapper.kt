/*
 * Reducer over a state and a Resource holding an image list paired with an Int: asks the view
 * model to sort that result by the stored ascending flag, then returns state.withResult.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class SortedImagesMapper constructor(val viewModel: ImageHistoryViewModel2, val ascending: Boolean) : LambdaBase<SmmsState>(2), Function2<SmmsState, Resource<Pair<List<ImageModel>, Int>>, SmmsState> {



    override fun invoke(state: SmmsState, result: Resource<Pair<List<ImageModel>, Int>>): SmmsState {
        viewModel.sortImages(result, ascending)
        return state.withResult(result)
    }
}
