/*
 * Holds screen state for a list of ImageModel items, its load request and a snack message;
 * withRequest merges each new request result into the state, replacing items with the result's
 * value.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg
import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized as Idle

data class HelloImgState(
    val request: Resource2<List<ImageModel>> = Idle,
    val items: List<ImageModel> = emptyList(),
    val snackMsg: SnackMsg = SnackMsg(),
) : BaseState {

    // While loading, keep the current state if a list is already shown
    fun withRequest(request: Resource2<List<ImageModel>>): HelloImgState {
        return if (request is Loading && this.items.isNotEmpty()) {
            // The request stays at its previous value too, not Loading.
            copy()
        } else {
            // Items become the request's value, or an empty list when it carries none, such as
            // Uninitialized or Loading on an empty screen.
            copy(
                request = request,
                items = (request() ?: emptyList())
            )
        }
    }

    companion object
}
