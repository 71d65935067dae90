package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.CollectTarget

// Block launched from PrimeDialogFragment.onViewCreated: collects the flow with a collector
// bound to the owner, the minimum lifecycle state and the fragment.
internal suspend fun CoroutineScope.observePrimeState(
    flow: Flow<*>,
    owner: CollectTarget,
    minActiveState: Lifecycle.State,
    fragment: PrimeDialogFragment,
) {
    // Suspends until the flow completes or the launching coroutine is cancelled; each call creates
    // a new collector.
    flow.collect(PrimeStateCollector(false, owner, minActiveState, fragment))
}
