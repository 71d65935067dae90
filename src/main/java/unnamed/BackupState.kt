/*
 * Mavericks state that pairs an async StoreDefaults request with the list on screen; withRequest
 * folds each new request status into both fields.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class BackupState(
    val request: Resource2<List<StoreDefaults>> = Uninitialized,
    val list: List<StoreDefaults> = emptyList()
) : BaseState {
    /**
     * Any other status replaces both fields, and a status with no value, such as Uninitialized,
     * leaves list empty.
     */
    fun withRequest(request: Resource2<out List<StoreDefaults>>): BackupState {
        // While loading with items already present, keep the current state unchanged
        return if (request is Loading && list.isNotEmpty()) {
            copy()
        } else copy(
            request = request, list = request() ?: emptyList()
        )
    }
}
