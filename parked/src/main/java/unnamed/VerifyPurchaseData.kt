package unnamed

import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.VerifyPurchase

// Coroutine body used by GooglePayUtil.handlePurchase to verify a purchase.
class VerifyPurchaseData(private val purchase: Purchase) {
    /**
     * Operator invoke lets an instance be called as a suspending function.
     */
    suspend operator fun invoke(): VerifyPurchase? {
        return GooglePayUtil.verifyPurchase(purchase)
    }
}
