/*
 * Receives bus events as a suspending sink and applies tab-change events to an
 * ImageUploadFragment. Each emitted value is cast to an event and filtered by type and an optional
 * lifecycle gate. Its numeric code then chooses between closing the fragment's current tab and
 * switching its tab host to the tab whose id matches the event.
 */
package unnamed

import androidx.lifecycle.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp_4.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm
import com.quaravex.prinevex.model.XbtcCloud

class CollectBlock(
    val isVisible: Boolean,
    val fragmentOwner: FragmentOwner,
    val lifecycleOwner: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm,
    val fragment: ImageUploadFragment
) : SuspendSink {
    override suspend fun emit(value: Any?) {
        // A null value passes this cast and is then skipped, but a non-null value of any other
        // type makes the cast throw ClassCastException.
        val message = value as MessageBus.Event?
        // Only tab-change events are handled; when gated, the owner must be in the required state
        if (
            (!isVisible || lifecycleOwner.lifecycle
                .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
                .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(fragmentOwner)) &&
            message != null &&
            message.clazz == OnTabChangedEvent::class.java
        ) {
            val event = message.data as OnTabChangedEvent

            val tabDataList: Iterable<XbtcCloud> = fragment.getTabItems()
            val index =
                tabDataList.indexOfFirst { it.id == event.tab.id }
            // Codes 1, 2 and 4 share the same action, and any other code leaves the fragment
            // untouched.
            when (event.code) {
                1L -> {
                    fragment.closeCurrentTab()
                }

                3L -> {
                    fragment.getTabHost().setCurrentTab(index)
                }

                2L -> {
                    fragment.closeCurrentTab()
                }

                4L -> {
                    fragment.closeCurrentTab()
                }
            }
        }
    }
}
