/*
 * Delivers a Unit flow to a PrimeDialogFragment by one of two paths chosen by isEnabled: direct
 * collection through PrimeDialogFlowCollector, or a PrimeDialogObserver tied to owner's lifecycle.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class PrimeDialogCollector(
    private val isEnabled: Boolean,
    private val owner: LifecycleOwner,
    private val policy: Lifecycle.State,
    private val flow: Flow<Unit>,
    private val actionOwner: LifecycleOwner,
    private val fragment: PrimeDialogFragment,
) {
    // When enabled the flow is collected right away; otherwise only while owner is at least in policy.
    suspend fun start() {
        if (isEnabled) {
            flow.collect(
                PrimeDialogFlowCollector(
                    true,
                    actionOwner,
                    policy,
                    fragment,
                )
            )
            // Returning here keeps the lifecycle-bound path below from also running; collect only
            // returns once the flow completes.
            return
        }

        // One observer is reused across restarts; repeatOnLifecycle cancels observe() when owner
        // falls below policy and calls it again on re-entry.
        PrimeDialogObserver(
            flow = flow,
            actionOwner = actionOwner,
            policy = policy,
            fragment = fragment,
        ).also { observer ->
            owner.repeatOnLifecycle(policy) {
                observer.observe()
            }
        }
    }
}
