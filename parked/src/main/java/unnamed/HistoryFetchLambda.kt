/*
 * A two-argument reducer that first passes a fetched page of images and cursor to the view model,
 * then returns the state copied with that same result.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor

class HistoryFetchLambda(
    val repository: ImageFragmentViewModel,
    val filtered: Boolean
) :
  Function2<UploadHistoryState, Resource2<Pair<List<ImageModel>, Cursor>>, UploadHistoryState> {
  override fun invoke(
    state: UploadHistoryState,
    result: Resource2<Pair<List<ImageModel>, Cursor>>
  ): UploadHistoryState {
    repository.loadHistory(result, filtered)
    return state.copyWithHistory(result, filtered)
  }
}
