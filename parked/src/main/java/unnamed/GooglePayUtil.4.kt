package unnamed

import android.app.Activity
import com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry

object GooglePayUtil {

    /**
     * Launches the Google Pay billing flow for a subscription or buyout purchase: works out
     * whether the user is upgrading or downgrading, logs the change, and starts the flow.
     */
    fun launchBillingFlow(skuDetails: SkuInfo, obfuscatedAccountid: String, activity: Activity): State {
        var upgradeFlow = false
        var downgradeFlow = false
        var oldSubscribeInfo: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2? = null
        // An empty stored subscription leaves both flags false, and a plain purchase with no old
        // token is launched.
        if (GooglePaySkuRegistry.subscribeJson.isNotEmpty()) {
            oldSubscribeInfo = wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2(GooglePaySkuRegistry.subscribeJson, "")
            // 旧的订阅是3个月订阅
            if (oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb().contains("subscribe_3_month") &&
                // 新购的是年订阅或买断
                (SkuMatcher.matchesSku(skuDetails.sku, "subscribe_1_year") ||
                    SkuMatcher.matchesSku(skuDetails.sku, "buyout")
                    )
                // 之前是3个月订阅就升级
            ) {
                upgradeFlow = true
            }

            // 旧的是年订阅，新购的是三个月， 降级
            if (oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb().contains("subscribe_1_year") &&
                SkuMatcher.matchesSku(skuDetails.sku, "subscribe_3_month")
            ) {
                downgradeFlow = true
            }
        }


        // The readiness check comes after the upgrade and downgrade decision, so a client that is
        // not ready returns a failure before any builder is made or any change is logged.
        if (!billingClient.isReady()) {
            reportNotReady()
            return State.failed(message = "谷歌支付服务初始化失败，请检查您的网络")
        }
        val mBuilder = BillingFlowBuilder.newBuilder().setSkuDetails(skuDetails)
            .setObfuscatedAccountId(AccountIdHelper.wrap(obfuscatedAccountid))

        // 1 升级订阅
        if (upgradeFlow) {
            // upgradeFlow is only set when oldSubscribeInfo was assigned, but the compiler cannot
            // link the two, so this check is needed to use it as non-null.
            if (oldSubscribeInfo != null) {
                Logger.info(
                    "GooglePayUtil",
                    "订阅升级：" + ListHelper.firstItem(oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()) + " -> " + skuDetails.sku
                )
                // A buyout upgrade is logged but gets no subscription change or old purchase
                // token, so it launches as a separate purchase.
                if (!SkuMatcher.matchesSku(skuDetails.sku, "buyout")) {
                    mBuilder.setSubscriptionChange(
                        BillingFlowBuilder.SubscriptionChange.newBuilder()
                            .setOldPurchaseToken(oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb())
                            .build()
                    )
                }
            }
        } else if (downgradeFlow && oldSubscribeInfo != null) {
            Logger.info(
                "GooglePayUtil",
                "订阅降级：" + ListHelper.firstItem(oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()) + " -> " + skuDetails.sku
            )
            // Unlike the upgrade path, a downgrade sets proration mode 2 along with the old
            // purchase token.
            mBuilder.setSubscriptionChange(
                BillingFlowBuilder.SubscriptionChange.newBuilder()
                    .setProrationMode(2)
                    .setOldPurchaseToken(oldSubscribeInfo.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb())
                    .build()
            )
        }
        val billingFlowParams = mBuilder.build()

        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
        // Any nonzero response code becomes a failure that carries the code and shows it in the
        // message.
        return if (responseCode == 0) {
            State.success()
        } else {
            State.failed(responseCode, "支付失败，code:$responseCode")
        }
    }
}
