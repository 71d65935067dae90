/*
 * Wraps an upstream flow of image lists so that every emitted list goes through a
 * GithubImageFlowCollector, which gets the downstream collector along with this class's path, view
 * model, configuration and link style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.GithubConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageListCollector(val upstream: Flow<List<ImageModel>>, val path: String, val viewModel: FlowGithubViewModel, val configuration: GithubConfiguration, val linkStyle: LinkStyle) : Flow<List<ImageModel>> {
    override suspend fun collect(collector: FlowCollector<List<ImageModel>>) {
        // A new wrapper is built on each collect call, so separate collections never share one
        // wrapper instance.
        upstream.collect(
            GithubImageFlowCollector(collector, path, viewModel, configuration, linkStyle)
        )
    }
}
