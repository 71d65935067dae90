/*
 * Closes a cloud settings dialog when a session-state flow emits a multi-cloud dismiss event, then
 * posts a VipEvent on the app event bus. When shouldDismiss is false the owner's lifecycle state
 * is not checked at all.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.feature.configure.multi.OnMultiCloudDismissEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppEventBus
import unnamed.Checks
import unnamed.FragmentOwner
import unnamed.SessionEvents.SessionState
import unnamed.VipEvent

class CloudSettingDialogCollector(
    private val shouldDismiss: Boolean,
    private val owner: FragmentOwner,
    private val minState: Lifecycle.State,
    private val fragment: CloudSettingDialogFragment,
) : FlowCollector<SessionState?> {
    /**
     * Null values and states whose payload is any other type are ignored without effect.
     */
    override suspend fun emit(value: SessionState?) {
        // React only while the owner is at least in minState, unless that check is turned off
        if ((!shouldDismiss || owner.lifecycle.currentState.isAtLeast(minState)) &&
            value != null &&
            Checks.isInstanceOf(value.state(), OnMultiCloudDismissEvent::class.java)
        ) {
            val event = value.state() as OnMultiCloudDismissEvent
            // The dismissal is requested before VipEvent is posted.
            fragment.dismissDialog()
            AppEventBus.get().with(VipEvent())
        }
    }
}
