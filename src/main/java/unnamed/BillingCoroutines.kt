/*
 * Turns the billing client's callback-based query, consume and acknowledge calls into suspending
 * functions. Each function creates a CompletableDeferred, starts the async call with a listener
 * that completes it with the callback's values, and then suspends on await until that listener
 * runs. The JvmName annotation makes Java callers see these functions as static methods of
 * BillingCoroutineSupport.
 */
@file:JvmName("BillingCoroutineSupport")

package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.AcknowledgePurchaseParams as BuyoutTask
import com.android.billingclient.api.ConsumeParams as PurchaseBuilder
import kotlinx.coroutines.CompletableDeferred

/*
 * Coroutine extensions for the billing client: each call waits for its listener callback.
 */

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    // The listener may run on another thread. complete keeps only the first value and returns
    // false on any later call, so a repeated callback changes nothing.
    val predicate = CompletableDeferred<SkuDetailsResult>()
    this.querySkuDetailsAsync(params) { re, list ->
        val result = SkuDetailsResult(re, list)
        predicate.complete(result)
    }
    // await suspends without blocking the thread. If the caller is cancelled first, it throws
    // CancellationException and the result is dropped.
    return predicate.await()
}

suspend fun BillingClient.queryPurchases(skuType: String): PurchasesResult {
    val predicate = CompletableDeferred<PurchasesResult>()
    this.queryPurchasesAsync(skuType) { re, list ->
        val result = PurchasesResult(re, list)
        predicate.complete(result)
    }
    return predicate.await()
}

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult {
    val predicate = CompletableDeferred<PurchaseHistoryResult>()
    this.queryPurchaseHistoryAsync(skuType) { re, list ->
        val result = PurchaseHistoryResult(re, list)
        predicate.complete(result)
    }
    return predicate.await()
}

suspend fun BillingClient.consumePurchase(params: PurchaseBuilder): ConsumeResult {
    val predicate = CompletableDeferred<ConsumeResult>()
    this.consumeAsync(params) { re, string ->
        val result = ConsumeResult(re, string)
        predicate.complete(result)
    }
    return predicate.await()
}

suspend fun BillingClient.executeBuyout(params: BuyoutTask): BillingResult {
    val predicate = CompletableDeferred<BillingResult>()
    // This listener delivers only a BillingResult, so the deferred is completed with it directly,
    // without a result wrapper.
    this.acknowledgePurchase(params) { re -> predicate.complete(re) }
    return predicate.await()
}
