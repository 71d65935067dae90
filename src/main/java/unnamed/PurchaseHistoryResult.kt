package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord

/** What queryPurchaseHistory (BillingCoroutines.kt) answers: the billing response with the history records. */
data class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
