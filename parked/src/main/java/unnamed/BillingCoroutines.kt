@file:JvmName("BillingCoroutineSupport")

package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

/*
 * Coroutine extensions for the billing client: each call waits for its listener callback.
 */

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    // The waiter must exist before the async call starts: the listener captures it and may resume
    // it before await is reached.
    val predicate = createPredicate<SkuDetailsResult>()
    this.querySkuDetailsAsync(params) { re, list ->
        val result = SkuDetailsResult(re, list)
        predicate.resume(result)
    }
    // Suspends until the listener delivers its result. The response code and list come back
    // together, and neither is checked here.
    return predicate.await()
}

suspend fun BillingClient.queryPurchases(skuType: String): PurchasesResult {
    val predicate = createPredicate<PurchasesResult>()
    this.queryPurchasesAsync(skuType) { re, list ->
        val result = PurchasesResult(re, list)
        predicate.resume(result)
    }
    return predicate.await()
}

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult {
    val predicate = createPredicate<PurchaseHistoryResult>()
    this.queryPurchaseHistoryAsync(skuType) { re, list ->
        val result = PurchaseHistoryResult(re, list)
        predicate.resume(result)
    }
    return predicate.await()
}

suspend fun BillingClient.consumePurchase(params: PurchaseBuilder): ConsumeResult {
    val predicate = createPredicate<ConsumeResult>()
    this.consumeAsync(params) { re, string ->
        val result = ConsumeResult(re, string)
        predicate.resume(result)
    }
    return predicate.await()
}

suspend fun BillingClient.executeBuyout(params: BuyoutTask): BillingResult {
    val predicate = createPredicate<BillingResult>()
    // The acknowledge listener passes only a BillingResult, so it is returned as is, with no
    // wrapper.
    this.acknowledgePurchase(params) { re -> predicate.resume(re) }
    return predicate.await()
}
