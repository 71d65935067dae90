/*
 * Wraps an upstream flow of image-list and string pairs so that collecting it hands each emission
 * to a ListFilesFlowCollector built with the Upyun response, path and link style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.UpyunRespone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpyunImageFlow(
    private val flow: Flow<Pair<List<ImageModel>, String>>,
    private val response: UpyunRespone,
    private val path: String,
    private val linkStyle: LinkStyle
) :
    Flow<Pair<List<ImageModel>, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // The upstream is collected only from inside this call, once per collect.
        flow.collect(
            ListFilesFlowCollector(
                collector,
                response,
                path,
                linkStyle
            )
        )
    }
}
