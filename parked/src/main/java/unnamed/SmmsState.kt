package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg

data class SmmsState(
    val request: Resource2<Pair<List<ImageModel>, Int>> = RequestDefaults.defaultRequest,
    val list: List<ImageModel> = emptyList(),
    val snackMsg: SnackMsg = SnackMsg(),
    val page: Int = 1, // 当前页码
) : BaseState() {

    fun withRequest(resource2: Resource2<Pair<List<ImageModel>, Int>>): SmmsState {
        if (resource2 is Loading) {
            // 已有数据时加载中不改变状态
            if (list.isNotEmpty()) {
                // With items shown, Loading leaves request and list unchanged.
                return this.copy()
            }
        }
        // Null data counts as page 1, so the list becomes empty.
        val (data, curPage) = resource2.data ?: (emptyList<ImageModel>() to 1)
        return this.copy(
            request = resource2,
            list = if (curPage != 1) {
                list appendTo data
            } else data,
            page = curPage
        )
    }

    companion object
}
