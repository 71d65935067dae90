/*
 * Routes events to observers by event class through one shared instance, each class owning a pair
 * of EventLiveData, one normal and one sticky, held in two maps. Posting picks one of the pair by
 * the event's runtime class and the sticky flag, while observing through forClass registers on
 * both, so an observer gets posts of either kind. getPair creates missing entries lazily under a
 * lock on the normal map, and TypedBus works on the same map objects as the instance that made it.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.LifecycleOwner as EventId
import androidx.lifecycle.Observer as EventObserver
import java.util.HashMap as ClassKeyedMap
import com.quaravex.liveeventbus.EventLiveData

class LiveEventBusCore private constructor() {
    private val liveDataMap = ClassKeyedMap<Class<*>, EventLiveData<*>>(16)
    private val stickyEventMap = ClassKeyedMap<Class<*>, EventLiveData<*>>(16)

    /**
     * Off the main thread the post is serialized on the instance and always uses postValue; on the
     * main thread, immediately picks a synchronous value assignment instead. Posts go to the
     * sticky live data unless isSticky is false.
     */
    fun <T : Any> post(event: T, isSticky: Boolean = true, immediately: Boolean = false) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            synchronized(this@LiveEventBusCore) {
                getLiveData(event, isSticky).postValue(event)
            }
        } else {
            if (immediately) {
                getLiveData(event, isSticky).value = event
            } else {
                getLiveData(event, isSticky).postValue(event)
            }
        }
    }
    private fun getLiveData(
        event: Any,
        isSticky: Boolean
    ): EventLiveData<Any> {
        // Keyed by runtime class, so posting a subclass instance reaches observers of that
        // subclass, not of its parent; posting 5 keys by java.lang.Integer.
        val pair = getPair(event.javaClass, liveDataMap, stickyEventMap)
        val (eventLiveData, stickyLiveData) = pair
        return if (isSticky) stickyLiveData else eventLiveData
    }

    /**
     * Drops only the map entries; the next getPair for a class creates fresh live data.
     */
    fun reset() {
        liveDataMap.clear()
        stickyEventMap.clear()
    }

    fun <T : Any> forClass(clazz: Class<T>): TypedBus<T> =
        TypedBus(clazz, liveDataMap, stickyEventMap)

    class TypedBus<T : Any>(
        private val clazz: Class<T>,
        private val liveDataMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
        private val stickyEventMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
    ) {
        // Registers the observer on both the normal and the sticky live data of the class.
        fun observe(
            id: EventId,
            name: String? = null,
            isSticky: Boolean = false,
            observer: EventObserver<T>
        ) {
            // The unchecked cast relies on entries for clazz having been created as
            // EventLiveData<Any> by createLiveData.
            val pair = getPair(clazz, liveDataMap, stickyEventMap) as Pair<EventLiveData<T>, EventLiveData<T>>
            val eventLiveData = pair.first
            val stickyLiveData = pair.second

            // An explicit name takes precedence over the key derived from id.
            val key = name ?: EventLiveData.defaultName(id)

            if (isSticky) {
                eventLiveData.observeSticky(id, key, observer)
                stickyLiveData.observeSticky(id, key, observer)
            } else {
                eventLiveData.observe(id, key, observer)
                stickyLiveData.observe(id, key, observer)
            }
        }
    }
    companion object {
        val instance: LiveEventBusCore
            get() {
                return Holder.INSTANCE
            }

        // Returns the normal and sticky live data of the class, creating each on first use.
        fun getPair(
            clazz: Class<*>,
            eventMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
            stickyEventMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
        ): Pair<EventLiveData<Any>, EventLiveData<Any>> {
            // Locking on the shared normal map makes the lookup and creation of both entries one
            // step for callers using this lock, so two threads cannot create separate live data
            // for the same class.
            return synchronized(eventMap) {
                val eventLiveData = (eventMap[clazz] as? EventLiveData<Any>) ?: createLiveData(
                    clazz,
                    false,
                    eventMap,
                    stickyEventMap
                )
                val stickyLiveData =
                    (stickyEventMap[clazz] as? EventLiveData<Any>) ?: createLiveData(
                        clazz,
                        true,
                        eventMap,
                        stickyEventMap
                    )

                Pair(eventLiveData, stickyLiveData)
            }

        }

        /**
         * Stores the new live data in the map matching isSticky, replacing any entry for the
         * class; getPair calls it only after finding none.
         */
        fun createLiveData(
            clazz: Class<*>,
            isSticky: Boolean,
            eventMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
            stickyEventMap: ClassKeyedMap<Class<*>, EventLiveData<*>>,
        ): EventLiveData<Any> {
            val liveData = EventLiveData<Any>(isSticky)
            if (isSticky) {
                stickyEventMap[clazz] = liveData
            } else {
                eventMap[clazz] = liveData
            }
            return liveData

        }
    }

    /**
     * Kotlin initializes this object on its first access through instance, so the bus is built
     * lazily.
     */
    private object Holder {
        val INSTANCE = LiveEventBusCore()
    }
}
