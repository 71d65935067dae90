/*
 * Collects a flow of EventId values into an InitDataCollector built from the given event id,
 * lifecycle state and fragment.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.EventId

internal suspend fun CoroutineScope.observeInitData(
    flow: Flow<EventId>,
    eventId: EventId?,
    minActiveState: Lifecycle.State,
    fragment: CloudSettingDialogFragment
) {
    // collect suspends the caller until the flow completes or the coroutine is cancelled.
    flow.collect(InitDataCollector(false, eventId, minActiveState, fragment))
}
