package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg
import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class SmmsState(
    val request: Resource2<Pair<List<ImageModel>, Int>> = Uninitialized,
    val images: List<ImageModel> = emptyList(),
    val snackMsg: SnackMsg = SnackMsg(),
    val page: Int = 1, // 当前页码
) : BaseState {

    fun withRequest(resource2: Resource2<Pair<List<ImageModel>, Int>>, loadMore: Boolean): SmmsState {
        if (resource2 is Loading) {
            // 已有数据时加载中不改变状态
            if (images.isNotEmpty()) {
                // With items shown, Loading leaves request and list unchanged.
                return this.copy()
            }
        }
        // Null data counts as page 1: the list becomes empty, or stays as it is when loading more. SM.MS is listed
        // from its last page back, so a loaded page is appended when it is an older one, not when it isn't page 1.
        val (data, curPage) = resource2() ?: (emptyList<ImageModel>() to 1)
        return this.copy(
            request = resource2,
            images = if (loadMore) {
                images + data
            } else data,
            page = curPage
        )
    }

    companion object
}
