package unnamed

object EventTracker {

    fun track(eventId: String, vararg eventMaps: Pair<String, String>) {
        // Collects the key/value pairs into a map when any are given
        if (eventMaps.isNotEmpty()) {
            val map: MutableMap<String, String> = HashMap()
            eventMaps.forEach {
                // A repeated key keeps the value from its last pair.
                map[it.first] = it.second
            }
        }
    }
}
