/*
 * Wraps a flow of image pages paired with optional cursors. Collecting it collects the upstream
 * flow through an UploadHistoryPageCollector, which gets the downstream collector plus the
 * repository, state, page, style and refresh flag.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageLoadCollector(
    private val flow: Flow<Pair<List<ImageModel>, Cursor?>>,
    private val repository: UploadHistoryRepository,
    private val state: ImageFragmentState,
    private val page: Int,
    private val style: LinkStyle,
    private val refresh: Boolean,
) : Flow<Pair<List<ImageModel>, Cursor?>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, Cursor?>>) {
        // A new UploadHistoryPageCollector is built on each collect call, so repeated collections
        // share no collector instance.
        flow.collect(
            UploadHistoryPageCollector(
                collector, repository, state, page, style, refresh
            )
        )
    }
}
