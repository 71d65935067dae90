/*
 * Suspends to query subscription purchases by passing the shared GooglePayUtil.client and the SUBS
 * type to queryPurchases.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.queryPurchasedSubsHistory(): PurchaseQueryResult {
    return queryPurchases(GooglePayUtil.client, BillingClient.SkuType.SUBS)
}
