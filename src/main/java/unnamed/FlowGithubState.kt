/*
 * Mavericks state pairing an image-model request with its list and cursor; withRequest folds each
 * request result into the list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor
import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class FlowGithubState(
    val request: Resource2<List<ImageModel>> = Uninitialized, val list: List<ImageModel> = emptyList(),
    val curCursor: Cursor = Cursor.empty()
) :
    BaseState {

    fun withRequest(request: Resource2<List<ImageModel>>): FlowGithubState {
        // While loading, keep showing the list that is already there
        return if (request is Loading && list.isNotEmpty()) {
            // The stored request is left unchanged too, not set to Loading.
            copy()
        } else {
            // The list becomes whatever value request() carries, or empty when it has none, as
            // with Uninitialized.
            copy(
                request = request,
                list = request().orEmpty()
            )
        }
    }
}
