/*
 * Collects purchase events from an event bus for a PrimeDialogFragment, optionally dropping them
 * while a lifecycle is below a given state. Each purchase payload is logged and, if its skus
 * include the sku of the fragment's current details, passed to purchaseHandler in a coroutine
 * launched through the fragment.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.EventId
import unnamed.Logger
import unnamed.PurchaseJsonPayload

class PrimeDialogFragmentPurchaseCollector(
    val isRestored: Boolean,
    val eventId: EventId,
    val lifecycleState: Lifecycle.State,
    val fragment: PrimeDialogFragment
) : FlowCollector<EventBus.CoroutineResult<Any>?> {

    override suspend fun emit(data: EventBus.CoroutineResult<Any>?) {
        // When the lifecycle check is on, ignore events while the owner is below the required state
        if (isRestored && !eventId.lifecycle.currentState.isAtLeast(lifecycleState)) return
        // Null events and payload types other than PurchaseJsonPayload are dropped, so the cast
        // below cannot fail.
        if (data == null || data.type() != PurchaseJsonPayload::class.java) return

        val purchaseResultUnit = data.payload() as PurchaseJsonPayload
        purchaseResultUnit.let { purchaseJsonPayload ->
            Logger.d(
                "PrimeDialogFragment",
                """
          支付成功后的 sku=          ${purchaseJsonPayload.purchase.skus},
           购买状态(1:已购买，2：进行中)=${purchaseJsonPayload.purchase.purchaseState}
           到期时间：${purchaseJsonPayload.purchase.expiryTime}
                """.trimIndent()
            )
            val detailsCurrent = fragment.subViewModel.details()
            // Nothing is launched when the view model has no current details.
            detailsCurrent?.let { skuDetails ->
                if (purchaseJsonPayload.purchase.skus.contains(
                        fragment.subViewModel.details()?.sku() ?: ""
                    )
                ) {
                    // The details captured above, not a later re-read, are passed to
                    // purchaseHandler.
                    fragment.launch(
                        block = purchaseHandler(fragment, skuDetails, purchaseJsonPayload),
                    )
                }
            }
        }
    }

}
