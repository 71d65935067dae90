package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.flow.FlowCollector

// Flow body that fails straight away with the message of the given state.
class OssPlatformListingCoroutine(val state: State) :
    suspend (FlowCollector<Pair<List<ImageModel>, String>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // Nothing reaches the collector; each collection fails with IllegalStateException holding
        // the state's error message.
        throw IllegalStateException(state.errorMessage())
    }
}
