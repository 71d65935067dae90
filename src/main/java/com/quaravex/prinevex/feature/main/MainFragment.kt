package com.quaravex.prinevex.feature.main

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private fun Fragment.observeLifecycle(
    shouldUsingRepeatOnLifecycle: Boolean,
    lifecycle: Lifecycle,
    activeState: Lifecycle.State,
    stateFlow: Flow<Any>
) {
    lifecycleScope.launch {
        if (!shouldUsingRepeatOnLifecycle) {
            // Collection is cancelled whenever the lifecycle drops below activeState and restarted
            // on re-entry; this call suspends until that lifecycle is destroyed.
            lifecycle.repeatOnLifecycle(activeState) {
                stateFlow.collect {
                    // this@observeLifecycle logs the fragment, not the coroutine scope.
                    Log.d("flow", " called by ${ this@observeLifecycle}")
                }
            }
            return@launch
        }

        // Collect directly in the launched coroutine, without restarting on lifecycle changes
        stateFlow.collect {
            Log.d("flow", " called by ${ this@observeLifecycle}")
        }
    }
}
