package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.LskyImageList
import com.quaravex.prinevex.model.LskyResponse
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 `LskyResponse` 映射为 `ImageModel` 列表并向下游发射的内部收集器。
 *
 * 职责包括：
 * 1. 验证返回的 `State` 状态是否成功，失败或响应为空时抛出 `IllegalAccessException`。
 * 2. 将 Lsky 图片信息转换为 `ImageModel`。
 * 3. 根据当前页码、每页 20 条和返回的总数，判定是否存在下一页 (`hasNext`)。
 * 4. 将图片列表与下一页页码（无下一页时为 -1）组成的 `Pair` 发射给下游收集器。
 */
class PageMapCollector(
    private val collector: FlowCollector<Pair<List<ImageModel>, Int>>,
    private val page: Int,
    private val host: ImageHost,
) : FlowCollector<Pair<LskyResponse<LskyImageList>?, State>> {
    override suspend fun emit(value: Pair<LskyResponse<LskyImageList>?, State>) {
        val response = value.first
        val state = value.second
        // A null response fails even when the state reports success, and nothing is emitted
        // downstream.
        if (!state.isSuccess || response == null) throw IllegalAccessException(state.message)
        val currentImages = response.data.images
        // Compares the items up to this page with the total, assuming 20 per page: page 3 with
        // total 65 gives 60 < 65, so the next page is 4; with total 45 it gives -1.
        val hasNext = page * 20 < response.data.total
        // 把当前页数据转换为 UI 使用的列表模型，并一并传递下一页页码。
        // 发射结果包含列表和下一页页码，没有下一页时为 -1
        collector.emit(
            Pair(
                currentImages.map {
                    // The image address is the url and pathname joined, normalized before parsing.
                    ImageModel.fromLsky(
                        it,
                        ImageUrl.parse(UrlUtils.normalize(it.url + it.pathname)),
                        it.name,
                        it.size,
                        host,
                    )
                },
                if (hasNext) page + 1 else -1,
            ),
        )
    }
}
