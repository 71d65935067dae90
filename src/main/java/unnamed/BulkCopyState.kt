package unnamed

import com.airbnb.mvrx.Async as Resource
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class BulkCopyState(
    val request: Resource<List<BulkCopyModel>> = Uninitialized,
    val list: List<BulkCopyModel> = emptyList(),
) : BaseState {

    // While loading, a list that is already shown stays as it is.
    fun withRequest(resource: Resource<List<BulkCopyModel>>): BulkCopyState =
        if (resource is Loading && list.isNotEmpty())
            /**
             * The request is kept as well, so this Loading never replaces it while items show.
             */
            copy()
        else
            copy(request = resource, list = resource() ?: emptyList())
}
