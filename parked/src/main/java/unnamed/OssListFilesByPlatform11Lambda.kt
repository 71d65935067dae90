/*
 * Fails any collection at once, throwing IllegalStateException with the held State's message.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.flow.FlowCollector

class OssListFilesByPlatform11Lambda(private val state: State) {
    suspend operator fun invoke(collector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // Nothing reaches the collector before this throw.
        throw IllegalStateException(state.message)
    }
}
