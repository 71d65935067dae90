/*
 * Acts as a suspend sink for session states: when a multi-cloud dismiss event arrives, it
 * dismisses the cloud settings dialog and then posts a VipEvent on the shared event bus.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.feature.configure.multi.OnMultiCloudDismissEvent
import unnamed.FragmentOwner
import unnamed.LiceseUtil
import unnamed.LiveEventBusCore
import unnamed.SessionState
import unnamed.SuspendSink
import unnamed.VipEvent

class DismissCollector(
    private val lifecycleCheck: Boolean,
    private val owner: FragmentOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: CloudSettingDialogFragment,
) : SuspendSink<SessionState?> {

    /**
     * Null values are ignored, as are states for which LiceseUtil.check returns false against
     * OnMultiCloudDismissEvent.
     */
    override suspend fun emit(value: SessionState?) {
        // Only react while the owner is at least in the required state, when that check is enabled.
        if ((!lifecycleCheck || owner.lifecycle.currentState.isAtLeast(minActiveState))
            && value != null
            && LiceseUtil.check(value.current(), OnMultiCloudDismissEvent::class.java)
        ) {
            value.payload() as OnMultiCloudDismissEvent
            fragment.dismissSelf()
            // This is posted only after the dialog has been asked to dismiss itself.
            LiveEventBusCore.get().post(VipEvent())
        }
    }
}
