package unnamed

import com.quaravex.prinevex.model.XbtcCloud

// Tab 切换事件
data class OnTabChangedEvent(
    val tab: XbtcCloud,
    val type: Long
) {
    /**
     * Empty companion object, so extension functions can be declared on
     * OnTabChangedEvent.Companion.
     */
    companion object
}
