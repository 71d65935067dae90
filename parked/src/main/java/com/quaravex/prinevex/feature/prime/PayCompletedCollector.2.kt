/*
 * Forwards flow emissions to the dialog: each value is read as a nullable CoroutineResult, and a
 * payload of type OnQrCodePayCompletedEvent triggers the receiver's onPayCompleted, optionally
 * only while the owner's lifecycle is at least the given state.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Checks
import unnamed.FragmentOwner
import unnamed.OnQrCodePayCompletedEvent
import unnamed.ResultTypes.CoroutineResult

class PayCompletedCollector(
    private val checkLifecycle: Boolean,
    private val additionalParam: FragmentOwner,
    private val lifecycleState: Lifecycle.State,
    private val receiver: PrimeDialogFragment
) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        // A null emission passes this cast and is then skipped by the null check below.
        val cr: CoroutineResult? = value as CoroutineResult?
        if (!checkLifecycle || additionalParam.lifecycle.currentState.isAtLeast(lifecycleState)) {
            if (cr != null && Checks.isInstanceOf(
                    cr.payload,
                    OnQrCodePayCompletedEvent::class.java
                )
            ) {
                cr.payload as OnQrCodePayCompletedEvent
                receiver.onPayCompleted()
            }
        }
    }

}
