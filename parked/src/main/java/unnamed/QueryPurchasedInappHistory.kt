/*
 * Suspends to query in-app (non-subscription) purchases by passing the shared GooglePayUtil.client
 * and the INAPP type to queryPurchases.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.queryPurchasedInappHistory(): PurchaseQueryResult {
    return queryPurchases(GooglePayUtil.client, BillingClient.SkuType.INAPP)
}
