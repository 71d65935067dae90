package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.VerifyPurchase
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies, acknowledges, stores the result in GooglePaySkuRegistry, and records it only when
 * acknowledgement returns OK.
 */
suspend fun handlePurchaseCoroutine(purchase: Purchase, provider: Provider) {
    // Without a verification result the purchase is left alone
    val verifyPurchase: VerifyPurchase = withContext(Dispatchers.IO) {
        verifyPurchaseResult(
            provider = provider,
        )
    } ?: return

    val response: BillingResult = withContext(Dispatchers.IO) {
        acknowledgePurchaseResult(purchase = purchase)
    }

    // Runs whatever the acknowledgement code was, so a failed acknowledgement still stores the
    // JSON and end time.
    GooglePaySkuRegistry.subscribeJson = purchase.originalJson
    GooglePaySkuRegistry.endTime = verifyPurchase.endTime.toString()

    LogUtil.d(
        "GooglePayUtil",
        "acknowledgePurchase: ${response.responseCode} ${response.debugMessage}",
    )
    // Any code other than OK is only logged.
    when (response.responseCode) {
        BillingClient.BillingResponseCode.OK -> {
            ActivityAliveChecker.record(
                PurchaseVerification(
                    purchase,
                    verifyPurchase,
                ),
                true,
            )
        }
    }
}
