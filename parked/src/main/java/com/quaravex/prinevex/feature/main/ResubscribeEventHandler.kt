/*
 * Launches a ReSubscribeAction on the scope for eventId whenever the event bus delivers a
 * re-subscribe event that passes the lifecycle check.
 */
package com.quaravex.prinevex.feature.main

import androidx.lifecycle.Lifecycle
import unnamed.CoroutineContinuation
import unnamed.EventBus
import unnamed.EventCollector
import unnamed.EventId
import unnamed.ReSubscribeEvent
import unnamed.getScope
import unnamed.launch

class ResubscribeEventHandler(
    val isFirst: Boolean,
    val eventId: EventId,
    val lifecycleOwner: Lifecycle.State,
    val fragment: MainFragment
)  : EventCollector {

    /**
     * The result is always Unit. When isFirst is false, the fragment's current state is not
     * checked at all.
     */
    override fun emit(value: Any?, continuation: CoroutineContinuation): Any {
        // A non-null value that is not a SessionState throws ClassCastException here. A null value
        // passes the cast.
        val event = value as EventBus.SessionState?
        // Only react to re-subscribe events, and only once the fragment has reached the required state when asked to
        if ((!isFirst || fragment.lifecycle.currentState.isAtLeast(lifecycleOwner))
            && event != null
            && event.type == ReSubscribeEvent::class.java
        ) {
            val reSubscribeEvent = event.data as ReSubscribeEvent
            getScope(eventId).launch(block = ReSubscribeAction(fragment, reSubscribeEvent, null))
        }
        return Unit
    }
}
