package unnamed

import java.util.Collections
import java.util.WeakHashMap

object ObserverRegistry {
	
	/**
	 * Keys are weak too; a key's entry disappears once nothing else references that key.
	 */
	@JvmField
	val subscribersByKey = WeakHashMap<Any, MutableCollection<Subscriber<*, *>>>()
	
	fun register(key: Any, subscriber: Subscriber<*, *>) {
		// Subscribers are held weakly so registration does not keep them alive
		val subscribers = subscribersByKey[key] ?: run {
			val set = Collections.newSetFromMap(WeakHashMap<Subscriber<*, *>, Boolean>())
			subscribersByKey[key] = set
			set
		}
		subscribers.add(subscriber)
	}
}
