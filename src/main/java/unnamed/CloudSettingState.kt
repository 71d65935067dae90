/*
 * Holds a loading request for CloudSetting entries and the loaded list, where withRequest builds
 * the next state from each request update.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class CloudSettingState(
    val request: Resource<List<CloudSetting>> = Uninitialized,
    val list: List<CloudSetting> = emptyList()
) : BaseState {

    fun withRequest(request: Resource<List<CloudSetting>>): CloudSettingState {
        // While loading, an already filled list is kept as it is
        if (request is Loading && list.isNotEmpty()) {
            return copy()
        }
        // When the request carries no value, as with Uninitialized, the list is emptied rather
        // than kept.
        return copy(request, request() ?: emptyList())
    }
}
