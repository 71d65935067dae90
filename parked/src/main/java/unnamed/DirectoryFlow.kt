package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards the upstream values through a collector that also carries the add-to-dir flag and state.
class DirectoryFlow(
    private val flow: Flow<Int>,
    private val isAddToDir: Boolean,
    private val state: CollectDirState
) : Flow<Int> {
    /**
     * Each collect call wraps the given collector in a new mapper, so collections do not share
     * collector state.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(MappedFlowCollector(collector, isAddToDir, state))
    }
}
