/*
 * Reducer for a key-list request: a loading request leaves the state as it was, and any other
 * result is reported to the view model, then stored with its page and keys.
 */
package unnamed

import com.quaravex.prinevex.model.CdKey
import com.airbnb.mvrx.Async as Request
import com.airbnb.mvrx.Loading as LoadingRequest
import unnamed.DebugCdkeyViewModel.ListState

class LoadResultLambda(
    private val viewModel: DebugCdkeyViewModel,
    private val reload: Boolean,
    private val page: Int
) {
    operator fun invoke(s: ListState, r: Request<List<CdKey>>): ListState {
        if (r is LoadingRequest) {
            return s.copy()
        }
        // A request that has no value adds no keys.
        val list = r() ?: emptyList()
        viewModel.onLoadResult(r, !reload)
        // Without a reload the new keys are appended to the ones already shown
        return s.copy(
            loadedPage = page,
            keyList = if (!reload) s.keyList + list else list,
            request = r
        )
    }
}
