package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun <T> Flow<T>.observeLifecycle(
        owner: LifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        checkStateOnEmit: Boolean = false,
        crossinline action: suspend (T) -> Unit
    ) {
        // lifecycleScope is cancelled on destroy, ending collection in both modes.
        owner.lifecycleScope.launch {
            if (!checkStateOnEmit) {
                // Restart collection each time the owner reaches the given state
                owner.repeatOnLifecycle(state) {
                    // Each restart collects anew, so a cold flow re-runs from its beginning.
                    this@observeLifecycle.collect {
                        action(it)
                    }
                }
            } else {
                // Collect once and drop values emitted while the owner is below the given state
                this@observeLifecycle.collect {
                    // Upstream stays active below the state; values arriving then are discarded,
                    // not replayed later.
                    if (owner.lifecycle.currentState.isAtLeast(state)) {
                        action(it)
                    }
                }
            }
        }
    }
