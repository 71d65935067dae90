package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageIdFilter(private vararg val imageIds: String) : Transformer<CollectFeedState, CollectFeedState> {
    override fun invoke(state: CollectFeedState): CollectFeedState {
        // Filters a fresh copy of collected, so state.collected itself stays unchanged; empty
        // imageIds removes nothing.
        val images = state.collected.toMutableList()
        // Drop every image whose id is in the given list
        images.removeAll {
            arrayContains(imageIds, it.id)
        }
        return state.copy(images = images)
    }
}
