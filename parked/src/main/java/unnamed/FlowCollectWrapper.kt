package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the upstream flow through a wrapping collector that carries the mode flag and state.
class FlowCollectWrapper(
    val upstream: Flow<*>,
    val mode: Boolean,
    val state: CollectFeedState
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call builds its own wrapping collector, so upstream runs once per
        // collector.
        upstream.collect(FlowCollectWrapperCollector(collector, mode, state))
    }
}
