/*
 * Wraps an upstream flow of directory lists paired with cursors, handing every emission to a
 * collector built from the downstream collector, view model and state.
 */
package unnamed

import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes the upstream emissions to the collector through CollectDirMapCollector.
class CollectDirFlow(
    val flow: Flow<Pair<List<CollectDir>, Cursor>>,
    val viewModel: CollectDirViewModel,
    val state: CollectDirState
) : Flow<Pair<List<CollectDir>, Cursor>> {
    /**
     * Each call collects the upstream flow again with a fresh wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Pair<List<CollectDir>, Cursor>>) {
        // Suspends until the upstream completes.
        flow.collect(
            CollectDirMapCollector(
                collector, viewModel, state
            )
        )
    }
}
