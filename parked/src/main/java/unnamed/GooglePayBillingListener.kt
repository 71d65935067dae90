package unnamed

import com.android.billingclient.api.BillingResult

class GooglePayBillingListener : ServiceStateListener {

    override fun onBillingSetupFinished(ans: BillingResult) {
        val logger = TaggedLogger.logger
        logger.log("GooglePayUtil", "onBillingSetupFinished")
        // 0 is BillingResponseCode.OK
        if (ans.responseCode == 0) {
            // Only an OK response runs the setup block, launched on the main scope.
            CoroutineScopes.main().launch {
                onSetupFinishedBlock()
            }
        } else {
            logger.log("GooglePayUtil", "谷歌连接失败 code:${ans.responseCode}")
        }
    }

    /**
     * Disconnects are only logged; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        TaggedLogger.logger.log("GooglePayUtil", "onBillingServiceDisconnected")
    }
}
