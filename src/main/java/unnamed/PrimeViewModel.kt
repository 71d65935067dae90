package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.quaravex.prinevex.model.OnPrimeSuccessEvent
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.UserRegistry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Written from its callers (PrimeDialogFragment's parts, MainFragment.8): the goods that Google Play sells, the one
// being bought, and the membership a verified purchase turns on.
class PrimeViewModel : ViewModel() {
    /** The goods: the two subscriptions and the permanent buyout. */
    val products = listOf("subscribe_3_month", "subscribe_1_year", GooglePayUtil.SUNSCRIPE_BUYOUT)

    /** Google Play's details of each product, once it answered. */
    var skuDetails: Map<String, SkuDetails> = emptyMap()

    /** The product whose billing flow was launched last. */
    var selectedProduct: SkuDetails? = null

    fun details(): SkuDetails? = selectedProduct

    suspend fun queryDetails() {
        val subs = GooglePayUtil.billingClient.querySkuDetails(
            SkuDetailsParams.newBuilder().setSkusList(products.take(2)).setType(BillingClient.SkuType.SUBS).build()
        )
        val inapp = GooglePayUtil.billingClient.querySkuDetails(
            SkuDetailsParams.newBuilder().setSkusList(products.drop(2)).setType(BillingClient.SkuType.INAPP).build()
        )
        skuDetails = (subs.skuDetailsList.orEmpty() + inapp.skuDetailsList.orEmpty()).associateBy { it.sku }
    }

    /** Launches Google Play's flow for [sku]; without its details (Play not connected) nothing is launched. */
    fun startPurchase(activity: Activity, sku: String): State {
        val details = skuDetails[sku] ?: return State.error(msg = "谷歌支付服务初始化失败，请检查您的网络")
        selectedProduct = details
        return GooglePayUtil.launchBillingFlow(details, UserRegistry.objectId, activity)
    }

    /** A purchase the server verified: the membership of its product (the CD-key types: buy_out 1, year 3, season 5). */
    fun onPurchaseVerified(payload: PurchaseJsonPayload) {
        val sku = payload.purchase.skus.first()
        SessionGuard.updatePrimeType(
            when (sku) {
                GooglePayUtil.SUNSCRIPE_BUYOUT -> "1"
                "subscribe_1_year" -> "3"
                else -> "5"
            }
        )
        UserRegistry.expirationDate = if (sku == GooglePayUtil.SUNSCRIPE_BUYOUT) "永久"
        else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(payload.data.expiryTimeMillis))
        LiveEventBusCore.instance.post(OnPrimeSuccessEvent())
    }
}
