package unnamed

import androidx.lifecycle.ViewModel
import com.quaravex.liveeventbus.EventLiveData

/** The collection container's page and selection: the toolbar's delete item shows while something is selected. */
class LiveEventHolder : ViewModel() {
    /**
     * Payload type is Any, so observers must cast what they receive.
     */
    val liveEvent = EventLiveData<Any>()
    var count = 0
    private val selected = mutableSetOf<String>()
    var currentPage = 0
        private set

    fun selectedCount() = selected.size

    fun clearSelection() = apply { selected.clear() }

    fun finish() = Unit

    fun setCurrentPage(position: Int) {
        currentPage = position
    }

    companion object
}
