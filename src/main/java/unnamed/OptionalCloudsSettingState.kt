/*
 * Mavericks state that pairs the latest async request for OptionCloudModel items with the list
 * shown. withRequest merges each request update so that a reload does not blank a list that is
 * already displayed.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class OptionalCloudsSettingState(
    val request: Resource2<List<OptionCloudModel>> = Uninitialized,
    val list: List<OptionCloudModel> = listOf()
) : BaseState {
    fun withRequest(request: Resource2<List<OptionCloudModel>>): OptionalCloudsSettingState {
        return if (request !is Loading || list.isEmpty()) {
            // The list is replaced with the request's value, and an empty list stands in when that
            // value is null.
            copy(request = request, list = request() ?: listOf())
        } else {
            // keep the current state while loading if a list is already shown
            copy()
        }
    }
}
