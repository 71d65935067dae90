package com.quaravex.prinevex.feature.prime

import kotlinx.coroutines.flow.Flow

/** Collects this flow into the prime dialog's collector for [fragment]. */
suspend fun <Owner, T, State> Flow<T>.observeLifecycle(
    owner: Owner,
    minState: State,
    fragment: PrimeDialogFragment
) =
    collect(PrimeDialogFlowObserver(false, owner, minState, fragment))
