package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Takes a fixed list and ignores the incoming list entirely.
 */
class ImageListReplacer(private val images: List<ImageModel>) :
    Transformer<CollectFeedState, CollectFeedState> {
    override fun invoke(state: CollectFeedState): CollectFeedState {
        // Replaces images outright; previous entries are discarded, not merged.
        return state.copy(images = images)
    }
}
