/*
 * Routes each value of a flow into a callback that runs with a CloudSettingDialogFragment as its
 * receiver. observeCloudSettings picks lifecycle-bound or direct collection, and either way wraps
 * the callback in a CloudSettingCollector whose emit passes each value on.
 */
package com.quaravex.prinevex.feature.cloud

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] for this dialog. When not [sticky], collection only runs while
 * [lifecycleOwner] is at least in [lifecycle]; otherwise the flow is collected directly.
 */
suspend fun <T> CloudSettingDialogFragment.observeCloudSettings(
    sticky: Boolean,
    lifecycleOwner: LifecycleOwner,
    lifecycle: Lifecycle.State,
    flow: Flow<T>,
    collectorOwner: LifecycleOwner,
    onEach: suspend CloudSettingDialogFragment.(T) -> Unit,
) {
    if (!sticky) {
        // repeatOnLifecycle cancels this block when the owner drops below the state and starts it
        // again on return, so the flow is collected from the start each time.
        lifecycleOwner.repeatOnLifecycle(lifecycle) {
            flow.collect(
                CloudSettingCollector(false, collectorOwner, lifecycle, this@observeCloudSettings, onEach)
            )
        }
    } else {
        // This collection runs until the calling coroutine is cancelled, whatever the lifecycle
        // state.
        flow.collect(CloudSettingCollector(true, collectorOwner, lifecycle, this, onEach))
    }
}

class CloudSettingCollector<T>(
    val sticky: Boolean,
    val owner: LifecycleOwner,
    val lifecycle: Lifecycle.State,
    private val cloudSettingDialogFragment: CloudSettingDialogFragment,
    private val onEach: suspend CloudSettingDialogFragment.(T) -> Unit,
) : FlowCollector<T> {

    /**
     * The upstream flow suspends until onEach finishes for this value.
     */
    override suspend fun emit(value: T) {
        cloudSettingDialogFragment.onEach(value)
    }
}
