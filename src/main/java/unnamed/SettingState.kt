/*
 * Keeps screen state for a list of StoreDefaults loaded by an async request, and folds each new
 * request result into that state.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class SettingState(
    val request: Resource2<List<StoreDefaults>> = Uninitialized,
    val list: List<StoreDefaults> = emptyList(),
) : BaseState {

    fun fromRequest(request: Resource2<List<StoreDefaults>>, isFromSetting: Boolean): SettingState {
        // While loading, keep the list that is already shown
        val clone = if (request is Loading && list.isNotEmpty()) {
            // copy() without arguments also keeps the earlier request, so this Loading request is
            // not stored.
            copy()
        } else {
            // A request without a value clears the list.
            val list = request() ?: emptyList()
            val firstItem = list.firstOrNull()
            copy(
                request = request,
                list = list,
            )
        }

        return clone
    }
}
