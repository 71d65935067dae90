package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Same as ImageListReplacer: replaces images, never merges.
 */
class ImageListReplacerB(private val images: List<ImageModel>) :
    Transformer<CollectFeedState, CollectFeedState> {
    override fun invoke(state: CollectFeedState): CollectFeedState {
        return state.copy(images = images)
    }
}
