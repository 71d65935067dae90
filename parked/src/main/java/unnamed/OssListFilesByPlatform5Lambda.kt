/*
 * When invoked, throws IllegalStateException carrying the held State's message rather than
 * emitting image-list pairs.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import kotlinx.coroutines.flow.FlowCollector

class OssListFilesByPlatform5Lambda(private val state: State) {
    suspend operator fun invoke(collector: FlowCollector<Pair<List<ImageModel>, String>>) {
        // The collector is left untouched, so callers only see the exception.
        throw IllegalStateException(state.message)
    }
}
