package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.VerifyPurchase
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理购买结果
 */
suspend fun CoroutineScope.handlePurchase(purchase: Purchase, builder: PurchaseBuilder) {
    // 校验合法性
    val result: VerifyPurchase? = withContext(Dispatchers.IO, VerifyPurchaseData(purchase))
    // A null verification result ends handling here, so nothing is stored or reported.
    if (result == null) {
        return
    }

    val resParams = withContext(
        Dispatchers.IO,
        PurchaseResultContinuation(purchase)
    )

    LogUtil.log(
        "GooglePayUtil",
        "handlePurchase code:${resParams.billingResult.responseCode}, " +
                resParams.billingResult.debugMessage
    )
    // This is stored whenever verification passed, even if the response code below is not OK.
    GooglePaySkuRegistry.buyoutJson = purchase.originalJson

    // Report only on an OK response.
    if (resParams.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        PurchaseReporter.report(PurchaseVerification(purchase, result), true)
    }
}
