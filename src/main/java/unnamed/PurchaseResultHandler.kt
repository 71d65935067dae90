/*
 * Builds a Play Billing client whose purchase-update listener logs each response and passes only
 * purchases in the PURCHASED state to GooglePayUtil.handlePurchase. Each invoke builds a new
 * client with pending purchases enabled.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

private const val TAG = "GooglePayUtil"

object PurchaseResultHandler: () -> BillingClient {

    private fun handle(result: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        TaggedLogger.debug(TAG, "responseCode=$responseCode,debugMessage=$debugMessage")
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null purchase list on OK ends handling before any per-purchase logging.
                purchases ?: return
                for (purchase in purchases) {
                    val purchaseState = purchase.purchaseState
                    TaggedLogger.debug(TAG, "购买状态：$purchaseState")
                    // Pending or other states are only logged, so they are never handed on.
                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                        GooglePayUtil.handlePurchase(purchase)
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Already owned: nothing to report.
            }
            else -> {
                // Any code other than OK or ITEM_ALREADY_OWNED, including user cancellation, lands
                // here.
                TaggedLogger.debug(TAG, "购买请求失败：$responseCode")
            }
        }
    }

    override fun invoke(): BillingClient = BillingClient.newBuilder(appContext())
        .setListener { result, list -> handle(result, list) }
        .enablePendingPurchases()
        .build()
}
