package unnamed

import com.bugsnag.android.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp

/**
 * Controls the sending of payloads to Bugsnag.
 */
internal interface PayloadSender {
    /**
     * Send [payload] to Bugsnag with the [deliveryParams] as the destination.
     */
    fun send(payload: Payload, deliveryParams: ApiRequest): SendResult

    /**
     * Send [payload] to Bugsnag with the [deliveryParams] as the destination.
     */
    fun send(payload: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp, deliveryParams: ApiRequest): SendResult
}
