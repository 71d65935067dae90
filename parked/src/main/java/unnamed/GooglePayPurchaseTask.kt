/*
 * Wraps one purchase consumption as a callable task that suspends until the billing library
 * finishes consuming with the stored ConsumeParams.
 */
package unnamed

import com.android.billingclient.api.ConsumeParams
import unnamed.ConsumeResult
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.CoroutineScope

class GooglePayPurchaseTask(
    private val purchaseBuilder: ConsumeParams
) {
    // Consumes the purchase through the shared billing client.
    suspend operator fun invoke(scope: CoroutineScope): ConsumeResult {
        // The billing outcome comes back inside the returned ConsumeResult, not as a thrown
        // exception.
        return GooglePayUtil.billingClient.consumePurchase(purchaseBuilder)
    }
}
