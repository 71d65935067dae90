package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor

data class FlowGithubState(
    val request: Resource2<List<ImageModel>> = Uninitialized, val list: List<ImageModel> = emptyList(),
    val curCursor: Cursor = Cursor.initial()
) :
    BaseState() {

    fun withRequest(request: Resource2<List<ImageModel>>): FlowGithubState {
        // While loading, keep showing the list that is already there
        return if (request is Loading && list.isNotEmpty()) {
            // The request field also stays unchanged, so this state never records Loading.
            copy()
        } else {
            // Any other request replaces the list; null data empties it.
            copy(
                request = request,
                list = request.data.orEmpty()
            )
        }
    }
}
