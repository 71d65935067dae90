package unnamed

import com.quaravex.prinevex.model.UpyunRespone
import kotlinx.coroutines.flow.FlowCollector

class ListFilesFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val response: UpyunRespone,
    private val path: String,
    private val linkStyle: LinkStyle
) : FlowCollector<T> {
    // Each upstream value is replaced by the listing built from the captured response, path and link style.
    override suspend fun emit(value: T) {
        // The cast to T is unchecked, so the downstream collector must actually accept this pair
        // or reading it fails later.
        collector.emit(
            Pairs.of(
                OSSFlowViewModel.mapFiles(
                    response,
                    path,
                    linkStyle.pattern()
                ),
                linkStyle.id()
            ) as T
        )
    }
}
