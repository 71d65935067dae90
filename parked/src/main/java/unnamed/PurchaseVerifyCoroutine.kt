package unnamed

import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.VerifyPurchase
import kotlinx.coroutines.CoroutineScope

/** Suspend block used by GooglePayUtil.handlePurchase to verify a purchase. */
class PurchaseVerifyCoroutine(private val purchase: Purchase) {
    /**
     * Suspends until GooglePayUtil.verifyPurchase returns a result for the purchase given at
     * construction.
     */
    suspend operator fun invoke(scope: CoroutineScope): VerifyPurchase = GooglePayUtil.verifyPurchase(purchase = purchase)

}
