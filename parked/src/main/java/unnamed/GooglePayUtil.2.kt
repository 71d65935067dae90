package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GooglePayUtil(
) {
    /**
     * 查询订阅详情
     */
    suspend fun querySubscribeDetails() {
        val skuList = ArrayList<String>()
        skuList.add("subscribe_3_month")
        skuList.add("subscribe_1_year")
        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }
        // A null list returns early, so the previously stored subscription goods stay unchanged.
        val skuDetailsList = skuDetailsResult.skuDetailsList ?: return
        // Each SKU becomes seven colon-separated fields, with price both second-to-last-but-four
        // and last; entries are joined by "{,}".
        GooglePaySkuRegistry.setSubsGoods(skuDetailsList.joinToString("{,}") {
            "${it.type}:${it.sku}:${it.price}:${it.subscriptionPeriod}:${it.introductoryPrice}:${it.freeTrialPeriod}:${it.price}"
        })

    }

}
