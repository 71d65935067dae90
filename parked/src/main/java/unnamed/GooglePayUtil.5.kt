/*
 * Routes a billing Purchase down one of two paths and reports failures as integer codes on
 * userActionLiveData. If the value from the purchase's long-named accessor contains "buyout", it
 * builds PurchaseSendData and passes it to sendToService. Otherwise it builds PurchaseParams and
 * hands them to PurchaseRepository.handlePurchase, which can also report successful buys. Both
 * paths run in a coroutine from CoroutineScopeProvider, so handlePurchase returns before any
 * outcome is posted.
 */
package unnamed

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

class GooglePayUtil {
    fun handlePurchase(purchase: Purchase) {
        AppLog.log("GooglePayUtil", "Purchase $purchase")
        // In this branch only the three failure events post anything; any other result, success
        // included, falls into the empty else arm.
        if (purchase.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb().contains("buyout")) {
            val purchaseSendData =
                PurchaseSendData.getPurchaseBuilder()
                    .withPurchaseToken(purchase.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb())
                    .build()

            // The launched work may run off the main thread, so results go out through postValue,
            // which accepts calls from any thread. Observers get the latest value on the main
            // thread, so two quick posts can reach them as one.
            CoroutineScopeProvider.getScope().launch {
                when (sendToService(purchase, purchaseSendData)) {
                    is RecognizedEvent.GooglePayNotAvailable -> {
                        // Observers receive the enum's ordinal, so reordering the
                        // BroadcastListenerType constants changes the numbers they see.
                        userActionLiveData.postValue(BroadcastListenerType.GooglePayNotAvailable.ordinal)
                    }
                    is RecognizedEvent.FailedToSend -> {
                        userActionLiveData.postValue(BroadcastListenerType.FailedToSentPurchaseToServer.ordinal)
                    }
                    is RecognizedEvent.FailedToVerify -> {
                        userActionLiveData.postValue(BroadcastListenerType.FailedToVerifyPurchase.ordinal)
                    }
                    else -> {}
                }
            }
        } else {
            val purchaseParams =
                PurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb())
                    .create()

            CoroutineScopeProvider.getScope().launch {
                // NoEvent is listed as an explicit no-op, apart from the catch-all else.
                when (PurchaseRepository.handlePurchase(purchase, purchaseParams)) {
                    is RecognizedEvent.NoEvent -> {
                    }
                    is RecognizedEvent.FailedToSend -> {
                        userActionLiveData.postValue(BroadcastListenerType.FailedToSentPurchaseToServer.ordinal)
                    }
                    is RecognizedEvent.FailedToVerify -> {
                        userActionLiveData.postValue(BroadcastListenerType.FailedToVerifyPurchase.ordinal)
                    }
                    is RecognizedEvent.GooglePayNotAvailable -> {
                        userActionLiveData.postValue(BroadcastListenerType.GooglePayNotAvailable.ordinal)
                    }
                    is RecognizedEvent.SubscriptionBought -> {
                        // Each success kind passes a new event instance to querySubscribeDetails
                        // instead of posting a code.
                        querySubscribeDetails(SubscriptionBought())
                    }
                    is RecognizedEvent.InappBought -> {
                        querySubscribeDetails(InappBought())
                    }
                    is RecognizedEvent.ActionUpdateSuccess -> {
                        querySubscribeDetails(ActionUpdateSuccess())
                    }
                    else -> {}
                }
            }
        }
    }
}
