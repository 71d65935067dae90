package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow with a lifecycle-aware collector bound to the fragment.
suspend inline fun <L> Flow<L>.PrimeLifecycleContinuation(
    eventId: EventId,
    state: Lifecycle.State,
    fragment: PrimeDialogFragment
) = collect(PrimeLifecycleCallback<L>(false, eventId, state, fragment))
