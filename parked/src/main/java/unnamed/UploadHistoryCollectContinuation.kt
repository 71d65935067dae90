/*
 * Sends a collect request through the view model's controller and applies CheckedStateUpdater only
 * on success.
 */
package unnamed

import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.State

class UploadHistoryCollectContinuation(
    val checked: Boolean,
    val viewModel: ImageFragmentViewModel,
    val collect: Collect,
    val key: String
) {
    suspend fun run() {

        // Unchecked calls collectByName with the key and an empty string; checked passes the
        // collect object.
        val state: State = if (!checked) {
            viewModel.getCollectController().collectByName(key, "")
        } else {
            viewModel.getCollectController().collect(
                collect
            )
        }
        if (state.isSuccess()) {
            viewModel.setState(CheckedStateUpdater(collect, key))
        }
    }
}
