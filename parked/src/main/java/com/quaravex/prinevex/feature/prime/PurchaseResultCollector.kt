/*
 * Handles bus events that report a finished Google Pay purchase, optionally only while the host
 * lifecycle has reached a minimum state. Matching events are logged with their SKUs, purchase
 * state and expiry time. A completion task is then launched on the fragment only if the product
 * currently selected in the fragment's state is among the purchased SKUs.
 */
package com.quaravex.prinevex.feature.prime

import androidx.lifecycle.Lifecycle
import unnamed.AppEventBus
import unnamed.AppLogger
import unnamed.EventCollector
import unnamed.LifecycleHost
import unnamed.OnGooglePayCompletedEvent
import unnamed.launchTask
import unnamed.stripIndent

/**
 * Reacts to Google Pay completion events from the event bus. When [checkLifecycle] is set, events are
 * only handled while [owner] is at least in [minState].
 */
class PurchaseResultCollector(
    @JvmField val checkLifecycle: Boolean,
    @JvmField val owner: LifecycleHost,
    @JvmField val minState: Lifecycle.State,
    @JvmField val fragment: PrimeDialogFragment,
) : EventCollector {
    /**
     * Null events, events of other types, and events arriving while the lifecycle gate fails are
     * all ignored.
     */
    override suspend fun emit(value: Any?) {
        val event = value as AppEventBus.Event?
        if ((!checkLifecycle || owner.lifecycle.currentState.isAtLeast(minState)) &&
            event != null &&
            event.type == OnGooglePayCompletedEvent::class.java
        ) {
            // This cast depends on the type check above, so the payload must match the event's
            // declared type.
            val productDetail = event.payload as OnGooglePayCompletedEvent
            val productIds = productDetail.purchase.skus
            val purchaseState = productDetail.purchase.purchaseState
            val expiryTime = productDetail.purchase.expiryTime
            AppLogger.log(
                "PrimeDialogFragment",
                ("\n          \u652f\u4ed8\u6210\u529f\u540e\u7684 sku=          " + productIds +
                    ",\n           \u8d2d\u4e70\u72b6\u6001(1:\u5df2\u8d2d\u4e70\uff0c2\uff1a\u8fdb\u884c\u4e2d)=" + purchaseState +
                    "\n           \u5230\u671f\u65f6\u95f4\uff1a" + expiryTime +
                    "\n                ").stripIndent()
            )
            // This is captured before the check so the same selection object goes to the
            // completion action.
            val currentSku = PrimeDialogFragment.stateOf(fragment).selectedProduct
            if (currentSku != null) {
                val purchasedSkus: ArrayList<String> = productDetail.purchase.skus
                // The selection is read again here; a null sku becomes an empty string before the
                // lookup.
                val selectedSku = PrimeDialogFragment.stateOf(fragment).selectedProduct?.sku ?: ""
                // For example, purchased [a, b] with b selected launches the task, while selecting
                // c does nothing.
                if (purchasedSkus.contains(selectedSku)) {
                    fragment.launchTask(block = PurchaseCompletionAction(fragment, currentSku, productDetail, null))
                }
            }
        }
    }
}
