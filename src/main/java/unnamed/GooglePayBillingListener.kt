package unnamed

import com.android.billingclient.api.BillingClientStateListener as ServiceStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GooglePayBillingListener : ServiceStateListener {

    override fun onBillingSetupFinished(ans: BillingResult) {
        val logger = TaggedLogger.Companion
        logger.debug("GooglePayUtil", "onBillingSetupFinished")
        // 0 is BillingResponseCode.OK
        if (ans.responseCode == 0) {
            // Only an OK response runs the setup block, launched on the main scope.
            MainScope().launch {
                onSetupFinishedBlock()
            }
        } else {
            logger.debug("GooglePayUtil", "谷歌连接失败 code:${ans.responseCode}")
        }
    }

    /**
     * Disconnects are only logged; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        TaggedLogger.debug("GooglePayUtil", "onBillingServiceDisconnected")
    }
}

/** What the connection runs once it is set up: the goods of both kinds, as GooglePayUtil stores them. */
private suspend fun onSetupFinishedBlock() {
    GooglePayUtil.querySubscribeDetails()
    GooglePayUtil.queryInAppDetails()
}
