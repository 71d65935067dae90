/*
 * Bundles a billing response and its purchase list into one data value.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchasesResult(
	val billingResult: BillingResult,
	val purchasesList: List<Purchase>,
)
