/*
 * Holds an image feed's request status, accumulated images and cursor, rebuilt from each request
 * result by update.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor

data class CollectFeedState(
    val request: Resource<Pair<List<ImageModel>, Cursor>> = Idle,
    val images: List<ImageModel> = DefaultLists.empty(),
    val curCursor: Cursor = Cursor.empty(),
) : BaseState() {
    /**
     * With loadMore, the new page is merged onto the images already shown; otherwise it replaces
     * them.
     */
    fun update(
        request: Resource<Pair<List<ImageModel>, Cursor>>,
        loadMore: Boolean,
    ): CollectFeedState {
        // While loading with items already shown, keep the current state unchanged.
        if (request is Loading && images.isNotEmpty()) return copy()
        // A null request value yields an empty list and an empty cursor.
        val list = request.value?.first ?: DefaultLists.empty()
        val cursor = request.value?.second ?: Cursor.empty()
        return CollectFeedState(
            request = request,
            images = if (loadMore) ListUtils.merge(this.images, list) else list,
            curCursor = cursor,
        )
    }
}
