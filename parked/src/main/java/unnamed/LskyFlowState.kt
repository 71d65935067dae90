package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg

data class LskyFlowState(
    val request: Resource2<Pair<List<ImageModel>,Int>> = RequestDefaults.initial,
    val list: List<ImageModel> = emptyList(),
    val nextPage: Int = 0,
    override val snackMsg: SnackMsg = SnackMsg()
) : BaseState() {

    // While loading, keep the current state if items are already shown; otherwise
    // take the result's items (appended when loading more) and its next page.
    fun applyRequest(request: Resource2<Pair<List<ImageModel>,Int>>, loadmore: Boolean): LskyFlowState {
        if (request is Loading && list.isNotEmpty()){
            // The request field keeps its previous value, so this Loading is never stored.
            return copy()
        }
        // With no data, nextPage becomes -1 and the list is cleared, or left unchanged when
        // loading more.
        val (listNew, nextPage) = (request.data?: (emptyList<ImageModel>() to -1))

        return copy(
            request = request,
            list = if (loadmore) list + listNew else listNew,
            nextPage = nextPage
        )
    }

    companion object
}
