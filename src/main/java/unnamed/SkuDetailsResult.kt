/*
 * Pairs a billing result with a list of SKU details.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

/**
 * Either field may be null, so callers must check both.
 */
data class SkuDetailsResult(
    val billingResult: BillingResult?,
    val skuDetailsList: List<SkuDetails>?
)
