package unnamed

import com.quaravex.liveeventbus.EventLiveData

class LiveEventHolder : BaseViewModel() {
    /**
     * Payload type is Any, so observers must cast what they receive.
     */
    val liveEvent = EventLiveData<Any>()
    var count = 0

    companion object
}
