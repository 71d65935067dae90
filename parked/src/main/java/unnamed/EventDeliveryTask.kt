/*
 * Builds a delivery object from an event file on first use and keeps it until it is released.
 * invoke returns the cached value, or runs load and stores its result when nothing is cached. load
 * reads the file into a map, converts it with the API key and wraps the result with the logger.
 * releaseDelivery clears the cache, so the next invoke reads the file again.
 */
package unnamed

import com.bugsnag.android.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2
import java.io.File

internal class EventDeliveryTask(
    private val eventFile: File,
    private val apiKey: String,
    private val logger: Logger
) : wz<wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2> {

    /**
     * Null until the first invoke and again after releaseDelivery; the private setter means only
     * this class fills or clears it.
     */
    var delivery: wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2? = null
        private set

    override fun invoke(): wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2 {
        // Copies the property into a local because Kotlin cannot smart-cast a mutable property, so
        // the null check and the return use the same value.
        var current = delivery
        if (current == null) {
            current = load()
            delivery = current
        }
        return current
    }

    /**
     * Reads the event file into a map and builds a new instance from it.
     */
    fun load(): wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2 {
        // load never touches the cache, so calling it directly rereads the file each time and
        // stores nothing.
        val mapper = EventMapper(logger)
        val map = MapFileReader.read(eventFile)
        return wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsad_2(mapper.convert(map, apiKey), logger)
    }

    fun releaseDelivery() {
        delivery = null
    }
}
