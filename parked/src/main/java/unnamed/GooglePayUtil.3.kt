package unnamed

import kotlinx.coroutines.withContext

class GooglePayUtil {

    // Logs the latest buyout record; only when there is none, the latest subscription record.
    suspend fun queryPurchasedHistory() {
        if (!BillingReady.isReady()) {
            return
        }

        // Subscription history is fetched even when a buyout record later ends the method.
        val subsHistory = withContext(BillingContext.ioContext(), QueryPurchasedSubsHistory())
        val history = withContext(BillingContext.ioContext(), QueryPurchasedInappHistory())
        // A null or empty buyout list falls through to subscriptions.
        history.items()?.maxByOrNull { it.time() }?.let {
            Logger.info("GooglePayUtil", "最近一次买断历史：${it.text()}")
            return
        }

        subsHistory.items()?.maxByOrNull { it.time() }?.let {
            Logger.info("GooglePayUtil", "最近一次的订阅历史：${it.text()}")
        }
    }
}
