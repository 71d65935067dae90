/*
 * Immutable Mavericks screen state pairing cloud config items with their loading status.
 */
package unnamed

import com.airbnb.mvrx.Async as Resource
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

/**
 * The defaults mean no configs and no load started yet.
 */
data class MultiCloudState(
    val configs: List<CloudConfigItem> = emptyList(),
    val loadingState: Resource<List<CloudConfigItem>> = Uninitialized,
) : BaseState
