/*
 * Wraps an upstream source of image-list and cursor pairs so that collecting it runs through a
 * CollectEmitter built from the view model, feed state and link style given at construction.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor

/**
 * It has the same type as the upstream it wraps, so it can stand wherever that upstream is
 * expected.
 */
class ImageListFlow(
    private val upstream: ax<xs0<List<ImageModel>, Cursor>>,
    private val viewModel: CollectFeedViewModel,
    private val state: CollectFeedState,
    private val style: LinkStyle
) : ax<xs0<List<ImageModel>, Cursor>> {
    /**
     * A new emitter is built on each call, but every emitter gets the one state object held since
     * construction, not any later copy.
     */
    override suspend fun wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(collector: cx<xs0<List<ImageModel>, Cursor>>) {
        // Each upstream emission is handed to CollectEmitter, which forwards to the collector
        upstream.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(CollectEmitter(collector, viewModel, state, style))
    }
}
