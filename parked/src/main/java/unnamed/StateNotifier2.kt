/*
 * Keeps a set of state observers and hands each state event to all of them synchronously, on the
 * caller's thread, in registration order.
 */
package unnamed

import com.bugsnag.android.StateEvent
import com.bugsnag.android.internal.StateObserver
import java.util.concurrent.CopyOnWriteArrayList

internal open class StateNotifier2  {
    /**
     * Copy-on-write list: each notification loop walks a snapshot, so observers added or removed
     * meanwhile take effect from the next event.
     */
    internal val observers = CopyOnWriteArrayList<StateObserver>()

    fun updateState(state: StateEvent) {
        if (observers.isNotEmpty()) {
            for (observer in observers) {
                observer.onStateChange(state)
            }
        }
    }

    /**
     * Builds the event only when there are observers to notify.
     */
    internal fun updateState(provider: () -> StateEvent) {
        if (observers.isEmpty()) {
            return
        }
        val state = provider()
        for (observer in observers) {
            observer.onStateChange(state)
        }
    }

    fun addObserver(x: StateObserver) {
        // addIfAbsent keeps one registration per observer, so repeated adds never cause double
        // notification.
        observers.addIfAbsent(x)
    }

    fun removeObserver(x: StateObserver) {
        observers.remove(x)
    }
}
