package unnamed

import com.android.billingclient.api.Purchase
import com.quaravex.prinevex.model.PurchaseInfo
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.VerifyPurchase

object GooglePayUtil {

    // Sends the purchase to the service; the verified purchase is returned only when the state is valid.
    suspend fun sendToService(purchase: Purchase): VerifyPurchase? {
        // Exceptions from verify are not caught here and reach the caller.
        val (entitlementStatus: State, verifyPurchase: VerifyPurchase) = ServiceLocator.get(CdKeyServices::class.java).verify(
            PurchaseInfo.from(purchase),
        )
        return if (entitlementStatus.isValid()) {
            verifyPurchase
        } else {
            // An invalid state drops the returned purchase, whatever it holds.
            null
        }
    }

}
