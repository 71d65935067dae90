package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.flow.FlowCollector

// Flow body that fails straight away with the message of the given state.
class OssPlatformFilterCoroutine(val state: State) :
    suspend (FlowCollector<Pair<List<ImageModel>, String>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // The collector stays unused, so downstream sees no items, only this exception on every
        // collection.
        throw IllegalStateException(state.errorMessage())
    }
}
