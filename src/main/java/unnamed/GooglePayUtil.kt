/*
 * Wraps a single billing client for product lookup, purchase launching and post-purchase handling.
 * The lookups query subscription and in-app product details off the main thread and cache the
 * results as strings in GooglePaySkuRegistry. launchBillingFlow reads the subscription JSON stored
 * there to decide whether a new purchase replaces an old subscription. Purchases passed to
 * handlePurchase are verified through GooglePayRepository, then given to the client with
 * acknowledge parameters (subscriptions) or consumed (buyouts), recorded in the registry, and
 * announced on the event bus only when the billing call returns OK.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams as BillingFlowBuilder
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails as SkuInfo
import com.android.billingclient.api.SkuDetailsParams
import com.quaravex.prinevex.model.PurchaseInfo
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.VerifyPurchase
import com.quaravex.prinevex.persistence.GooglePaySkuRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

// One object from the parts GooglePayUtil.kt (sendToService), .2 (querySubscribeDetails), .4 (launchBillingFlow),
// .6 (registerBillingListener, the client), utils/GooglePayUtil.kt (queryInAppDetails) and the purchase handling of
// HandlePurchaseCoroutine.kt (subscriptions) and GooglePayHandlePurchase.kt (buyout).
object GooglePayUtil {
    /**
     * Product id of the one-time purchase; handlePurchase routes any purchase whose skus contain
     * it to the consume path.
     */
    const val SUNSCRIPE_BUYOUT = "buyout"

    /**
     * Null until the first read of billingClient, which creates the client and caches it here.
     */
    private var _billingValue: BillingClient? = null

    /** The billing client that PurchaseResultHandler builds; every read sees the latest one. */
    var billingClient: BillingClient
        get() = _billingValue ?: PurchaseResultHandler().also { _billingValue = it }
        set(value) {
            _billingValue = value
        }

    val currentValue: BillingClient
        get() = billingClient

    /**
     * Starts the connection asynchronously, so isReady may still be false right after this
     * returns; launchBillingFlow also calls it to reconnect.
     */
    fun registerBillingListener() {
        currentValue.startConnection(GooglePayBillingListener())
    }

    /**
     * 查询订阅详情
     */
    suspend fun querySubscribeDetails() {
        val skuList = ArrayList<String>()
        skuList.add("subscribe_3_month")
        skuList.add("subscribe_1_year")
        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // The query runs on the IO dispatcher so that the suspend caller's thread is not blocked.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }
        // A null result leaves any previously cached subsGoods untouched.
        val skuDetailsList = skuDetailsResult.skuDetailsList ?: return
        // Each product becomes seven colon-separated fields, and products are joined by "{,}". Two
        // results give "type:sku:price:...{,}type:sku:price:...".
        GooglePaySkuRegistry.subsGoods = skuDetailsList.joinToString("{,}") {
            "${it.type}:${it.sku}:${it.price}:${it.subscriptionPeriod}:${it.introductoryPrice}:${it.freeTrialPeriod}:${it.price}"
        }
    }

    suspend fun queryInAppDetails() {
        val skuList = ArrayList<String>()
        // One-time purchase product
        skuList.add(SUNSCRIPE_BUYOUT)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
        val result = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }
        // Each result overwrites buyoutGoods, so if several come back, the last sku is kept.
        result.skuDetailsList?.map {
            GooglePaySkuRegistry.buyoutGoods = it.sku
        }
    }

    /**
     * Launches the Google Pay billing flow for a subscription or buyout purchase: works out
     * whether the user is upgrading or downgrading, logs the change, and starts the flow.
     */
    fun launchBillingFlow(skuDetails: SkuInfo, obfuscatedAccountid: String, activity: Activity): State {
        var upgradeFlow = false
        var downgradeFlow = false
        var oldSubscribeInfo: Purchase? = null
        // The stored JSON is written by handleSubscribe after a verified purchase. Without it, the
        // new purchase is launched as a fresh one.
        if (GooglePaySkuRegistry.subscribeJson.isNotEmpty()) {
            oldSubscribeInfo = Purchase(GooglePaySkuRegistry.subscribeJson, "")
            // 旧的订阅是3个月订阅
            if (oldSubscribeInfo.skus.contains("subscribe_3_month") &&
                // 新购的是年订阅或买断
                (skuDetails.sku == "subscribe_1_year" || skuDetails.sku == "buyout")
                // 之前是3个月订阅就升级
            ) {
                // Traced: an old subscribe_3_month with a new subscribe_1_year or buyout sets this
                // flag, while an old subscribe_1_year with a new buyout sets neither flag.
                upgradeFlow = true
            }

            // 旧的是年订阅，新购的是三个月， 降级
            if (oldSubscribeInfo.skus.contains("subscribe_1_year") && skuDetails.sku == "subscribe_3_month") {
                downgradeFlow = true
            }
        }

        // The flags are worked out before this check, but nothing else is done when the client is
        // not connected. The caller gets an error and must launch again later.
        if (!billingClient.isReady()) {
            // reportNotReady(): the connection is asked for again.
            registerBillingListener()
            return State.error(msg = "谷歌支付服务初始化失败，请检查您的网络")
        }
        val mBuilder = BillingFlowBuilder.newBuilder().setSkuDetails(skuDetails)
            .setObfuscatedAccountId(obfuscatedAccountid)

        // 1 升级订阅
        if (upgradeFlow) {
            if (oldSubscribeInfo != null) {
                TaggedLogger.info("GooglePayUtil", "订阅升级：" + oldSubscribeInfo.skus.first() + " -> " + skuDetails.sku)
                // A buyout upgrade only logs the change and is launched as a plain purchase, with
                // no old token attached.
                if (skuDetails.sku != "buyout") {
                    mBuilder.setSubscriptionUpdateParams(
                        BillingFlowBuilder.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldSubscribeInfo.purchaseToken)
                            .build()
                    )
                }
            }
        } else if (downgradeFlow && oldSubscribeInfo != null) {
            TaggedLogger.info("GooglePayUtil", "订阅降级：" + oldSubscribeInfo.skus.first() + " -> " + skuDetails.sku)
            // Unlike the upgrade branch, this one also sets replacement mode 2 alongside the old
            // token.
            mBuilder.setSubscriptionUpdateParams(
                BillingFlowBuilder.SubscriptionUpdateParams.newBuilder()
                    .setSubscriptionReplacementMode(2)
                    .setOldPurchaseToken(oldSubscribeInfo.purchaseToken)
                    .build()
            )
        }
        val billingFlowParams = mBuilder.build()

        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
        // Only response code 0 yields State.ok(); every other code is returned as an error
        // carrying that code.
        return if (responseCode == 0) {
            State.ok()
        } else {
            State.error(responseCode, "支付失败，code:$responseCode")
        }
    }

    // Sends the purchase to the service; the verified purchase is returned only when the state is valid.
    suspend fun sendToService(purchase: Purchase): VerifyPurchase? {
        // The repository is looked up from Koin on each call. Its result is destructured into a
        // State and a nullable VerifyPurchase.
        val (entitlementStatus: State, verifyPurchase: VerifyPurchase?) = KoinJavaComponent.get<GooglePayRepository>(GooglePayRepository::class.java).verifyPurchase(
            PurchaseInfo.fromPurchase(purchase),
        )
        // Null is returned both on a failed state and when the repository gives no VerifyPurchase.
        return if (entitlementStatus.isSuccess) {
            verifyPurchase
        } else {
            null
        }
    }

    /** A bought purchase: buyouts go to GooglePayHandlePurchase's path, subscriptions to HandlePurchaseCoroutine's. */
    fun handlePurchase(purchase: Purchase) {
        TaggedLogger.debug("GooglePayUtil", "Purchase $purchase")
        // Each call launches a new coroutine on the main dispatcher; the handlers switch to IO for
        // their blocking steps.
        MainScope().launch {
            if (purchase.skus.contains(SUNSCRIPE_BUYOUT)) handleBuyout(purchase) else handleSubscribe(purchase)
        }
    }

    private suspend fun handleSubscribe(purchase: Purchase) {
        // Without a verification result the purchase is left alone
        val verifyPurchase: VerifyPurchase = withContext(Dispatchers.IO) { sendToService(purchase) } ?: return

        // This runs only after verification succeeded.
        val response = withContext(Dispatchers.IO) {
            billingClient.executeBuyout(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build())
        }

        // These are stored whatever response code the billing call returned. launchBillingFlow
        // later reads subscribeJson for upgrade and downgrade decisions.
        GooglePaySkuRegistry.subscribeJson = purchase.originalJson
        GooglePaySkuRegistry.endTime = verifyPurchase.expiryTimeMillis.toString()

        TaggedLogger.debug("GooglePayUtil", "acknowledgePurchase: ${response.responseCode} ${response.debugMessage}")
        // Only OK posts the purchase and its verification on the event bus; other codes are just
        // logged above.
        when (response.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                LiveEventBusCore.instance.post(PurchaseJsonPayload(purchase, verifyPurchase), true)
            }
        }
    }

    /**
     * 处理购买结果
     */
    private suspend fun handleBuyout(purchase: Purchase) {
        // 校验合法性
        val result: VerifyPurchase = withContext(Dispatchers.IO) { sendToService(purchase) } ?: return

        // Consuming, rather than acknowledging, is the step taken for the buyout product.
        val resParams = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build())
        }

        TaggedLogger.debug("GooglePayUtil", "handlePurchase code:${resParams.billingResult.responseCode}, " + resParams.billingResult.debugMessage)
        // Stored before the response code is checked, so a failed consume still records the
        // purchase JSON.
        GooglePaySkuRegistry.buyoutJson = purchase.originalJson

        // Listeners hear of the buyout only when the consume returned OK.
        if (resParams.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            LiveEventBusCore.instance.post(PurchaseJsonPayload(purchase, result), true)
        }
    }
}
