/*
 * Wraps an upstream flow of image-list and integer pairs so that every collection passes through a
 * PageMapCollector.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that collects the upstream flow through a [PageMapCollector]. */
internal class ImageCollectContinuation(
    private val flow: Flow<Pair<List<ImageModel>, Int>>,
    private val index: Int,
    private val linkStyle: LinkStyle,
) : Flow<Pair<List<ImageModel>, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, Int>>) {
        // A fresh wrapper is built on each collect call, carrying the stored index and link style.
        flow.collect(PageMapCollector(collector, index, linkStyle))
    }
}
