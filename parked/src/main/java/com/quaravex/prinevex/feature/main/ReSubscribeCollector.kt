/*
 * Forwards session-state emissions to the fragment: only a non-null value whose eventType is
 * exactly ReSubscribeEvent is acted on, by resubscribing its typed image on a coroutine scope from
 * the owner.
 */
package com.quaravex.prinevex.feature.main

import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.utils.ReSubscribeEvent
import kotlinx.coroutines.launch
import unnamed.ContentViews
import unnamed.FragmentOwner
import unnamed.SessionState
import unnamed.SuspendSink

internal class ReSubscribeCollector(
    private val isResumed: Boolean,
    private val owner: FragmentOwner,
    private val minState: Lifecycle.State,
    private val fragment: MainFragment
) : SuspendSink<SessionState?> {
    override suspend fun emit(value: SessionState?) {
        // When the flag is set, events are only handled while the owner is at least in minState
        if ((!isResumed || owner.lifecycle.currentState.isAtLeast(minState)) &&
            value != null &&
            value.eventType == ReSubscribeEvent::class.java
        ) {
            // The cast holds because eventType matched the class above.
            val event = value.event as ReSubscribeEvent
            val contentView = ContentViews.getScope(owner)
            // Launching returns from emit immediately, without waiting for the resubscription to
            // finish.
            contentView.launch {
                fragment.resubscribeTypedImage(event)
            }
        }
    }
}
