/*
 * Wraps an upstream flow of image-list and string pairs so that collecting it routes each emission
 * through an OssFlowFilesCollector holding the downstream collector and the stored settings.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageHistoryPageFlow(
    private val flow: Flow<Pair<List<ImageModel>, String>>,
    private val viewModel: ImageListViewModel,
    private val path: String,
    private val name: String,
    private val page: Int,
    private val enabled: Boolean,
    private val linkStyle: LinkStyle
) :
    Flow<Pair<List<ImageModel>, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // A new intermediate collector is built per collection, so repeated collections share no
        // collector instance.
        flow.collect(
            OssFlowFilesCollector(
                collector,
                viewModel,
                path,
                name,
                page,
                enabled,
                linkStyle
            )
        )
    }
}
