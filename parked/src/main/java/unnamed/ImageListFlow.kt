/*
 * Wraps another flow of image lists paired with strings, so that each value `source` emits passes
 * to a `ListFilesCollector` built from the downstream collector and the stored settings.
 */
package unnamed

import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.quaravex.prinevex.feature.history.ImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImageListFlow(
    val source: Flow<Pair<List<ImageModel>, String>>,
    val flag: Boolean,
    val result: ListObjectsResult,
    val prefix: String,
    val linkStyle: LinkStyle
) : Flow<Pair<List<ImageModel>, String>> {
    /**
     * Nothing is cached, so every call to `collect` collects `source` again from the start.
     */
    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, String>>) {
        source.collect(
            ListFilesCollector(collector, flag, result, prefix, linkStyle)
        )
    }
}
