/*
 * Pairs a billing Purchase with its VerifyPurchase data in one object.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.VerifyPurchase

class PurchaseJsonPayload(val purchase: Purchase, val data: VerifyPurchase)
