package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg
import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class LskyFlowState(
    val request: Resource2<Pair<List<ImageModel>,Int>> = Uninitialized,
    val images: List<ImageModel> = emptyList(),
    val nextPage: Int = 0,
    val snackMsg: SnackMsg = SnackMsg(),
    // The ids of the checked images (ImageSelectionViewModel's link-style selection).
    val checkedImages: List<String> = emptyList(),
) : BaseState {

    // While loading, keep the current state if items are already shown; otherwise
    // take the result's items (appended when loading more) and its next page.
    fun applyRequest(request: Resource2<Pair<List<ImageModel>,Int>>, loadmore: Boolean): LskyFlowState {
        if (request is Loading && images.isNotEmpty()){
            // The request field keeps its previous value, so this Loading is never stored.
            return copy()
        }
        // With no data, nextPage becomes -1 and the list is cleared, or left unchanged when
        // loading more.
        val (listNew, nextPage) = (request()?: (emptyList<ImageModel>() to -1))

        return copy(
            request = request,
            images = if (loadmore) images + listNew else listNew,
            nextPage = nextPage
        )
    }

    companion object
}
