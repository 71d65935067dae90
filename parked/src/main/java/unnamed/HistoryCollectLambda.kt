package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call re-collects upstream through a new mapping collector; nothing is cached.
 */
class HistoryCollectLambda(
    val flow: Flow<*>, val filtered: Boolean, val state: UploadHistoryState) :
  Flow<Int> {
  // Forwards every upstream value through a mapping collector into the downstream collector.
  override suspend fun collect(collector: FlowCollector<Int>) =
    flow.collect(MapFlowCollector(collector, filtered, state))
}
