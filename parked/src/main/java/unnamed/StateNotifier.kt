/*
 * Converts a message, event details or a default value into a payload from the imported type and
 * pushes it to every observer in the inherited observers collection. Each method builds its
 * payload only when at least one observer exists, so nothing is created otherwise. The same
 * payload instance goes to all observers in iteration order.
 */
package unnamed

import com.bugsnag.android.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2

internal class StateNotifier : StateNotifier2() {
    fun notifyMessage(message: String) {
        if (observers.isNotEmpty()) {
            // The local shadows the parameter, so from here on `message` is the converted payload,
            // not the raw string.
            val message = wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_3(message)
            for (stateObserver in observers) {
                stateObserver.onStateChange(message)
            }
        }
    }

    fun notifyEvent(state: StateEvent, name: String, ts: Int) {
        if (observers.isNotEmpty()) {
            // The arguments are read from state in this order, with name and ts placed between
            // releaseStage and sendThreads; the order must match the factory's parameters.
            val event = wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadq_13(
                state.apiKey,
                state.errorTypes.ndkCrashes,
                state.appVersion,
                state.buildUuid,
                state.releaseStage,
                name, ts,
                state.sendThreads
            )
            for (stateObserver in observers) {
                stateObserver.onStateChange(event)
            }
        }
    }

    fun notifyDefault(){
        if (observers.isNotEmpty()) {
            // Unlike the other methods, this payload is read from a member of the imported type
            // and depends on no input.
            val noSate = wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_2.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadq_14
            for (stateObserver in observers) {
                stateObserver.onStateChange(noSate)
            }
        }
    }
}
