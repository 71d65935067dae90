/*
 * Filters a nullable session-state flow down to QR code payment completions and forwards each one
 * to PrimeDialogFragment.handleQrCodePayCompleted, optionally only while the fragment's lifecycle
 * is at least minState.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import unnamed.EventId
import unnamed.SessionStore

class PayCompletedCollector(
    private val requireStarted: Boolean,
    private val eventId: EventId,
    private val minState: Lifecycle.State,
    private val fragment: PrimeDialogFragment
) : FlowCollector<SessionStore.SessionState?> {
    /**
     * Null states and all other event classes are dropped silently, and because the check compares
     * Class objects for equality, subclasses of OnQrCodePayCompletedEvent are dropped too.
     */
    override suspend fun emit(sessionState: SessionStore.SessionState?) {
        // Reacts only to QR code payment completions, optionally only while the fragment is at least in minState
        if ((!requireStarted || fragment.lifecycle.currentState.isAtLeast(minState)) &&
            sessionState != null &&
            sessionState.eventClass() == OnQrCodePayCompletedEvent::class.java
        ) {
            val event = sessionState.event() as OnQrCodePayCompletedEvent
            fragment.handleQrCodePayCompleted()
        }
    }
}
