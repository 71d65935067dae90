/*
 * Passes PrimeLevelUpUiState values from a flow to PrimeLevelUpDialogFragment.update for the given
 * fragment. It drops Loading values and any value that arrives while viewOwner is below the
 * requested state.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun ObserveLifecycleBlock(
    shouldCollect: Boolean,
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<PrimeLevelUpUiState>,
    viewOwner: LifecycleOwner,
    fragment: PrimeDialogFragment
) {
    // When shouldCollect is false, repeatOnLifecycle cancels collection whenever owner falls below
    // state and restarts it when owner returns. When it is true, collection runs until the flow
    // ends or the calling coroutine is cancelled.
    if (!shouldCollect) {
        // Restart collection every time the owner reaches the requested state.
        owner.repeatOnLifecycle(state) {
            flow.collect { level ->
                if (viewOwner.lifecycle.currentState.isAtLeast(state)) {
                    when (level) {
                        // Loading leaves the dialog unchanged; only Success carries a level to
                        // apply.
                        PrimeLevelUpUiState.Loading -> {}
                        is PrimeLevelUpUiState.Success -> {
                            PrimeLevelUpDialogFragment.update(fragment, level.level)
                        }
                    }
                }
            }
        };
    } else {
        // Collect once, outside of the lifecycle-bound restart.
        flow.collect { level ->
            if (viewOwner.lifecycle.currentState.isAtLeast(state)) {
                when (level) {
                    PrimeLevelUpUiState.Loading -> {}
                    is PrimeLevelUpUiState.Success -> {
                        PrimeLevelUpDialogFragment.update(fragment, level.level)
                    }
                }
            }
        };
    }
}
