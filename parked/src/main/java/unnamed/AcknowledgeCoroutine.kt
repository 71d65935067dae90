/*
 * Passes a purchase request, together with the billing client held by GooglePayUtil, to
 * BillingCalls.execute and returns its result.
 */
package unnamed

import com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3
import com.android.billingclient.api.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_4

suspend fun acknowledgeCoroutine(request: PurchaseRequest): wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3 {

    // The client is read from GooglePayUtil on every call, so whatever instance it holds then is
    // used.
    val client: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_4 =
        GooglePayUtil.billingClient

    // Any result or exception from execute reaches the caller unchanged.
    return BillingCalls.execute(client, request)
}
