/*
 * Reacts to tab-change events from a flow by rebuilding the fragment's tabs or selecting the tab
 * whose cloud id matches the event, depending on the event's source kind.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.model.XbtcCloud
import kotlinx.coroutines.flow.FlowCollector

public class TabSelectionHandler(
    val enabled: Boolean,
    val owner: FragmentOwner,
    val minState: Lifecycle.State,
    val fragment: ImageUploadFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as EventHub.Event?
        if ((!this.enabled || this.owner.lifecycle.currentState.isAtLeast(this.minState))
            && event != null
            && event.getType() == OnTabChangedEvent::class.java
        ) {
            val tabChangedEvent = event.getData() as OnTabChangedEvent
            val xList = ImageUploadFragment.getClouds(this.fragment)
            // If no cloud matches, indexOfFirst gives -1.
            val pos = xList.indexOfFirst {
                (it as XbtcCloud).cloudId() == tabChangedEvent.cloud().cloudId()
            }
            // Source kinds 1, 2 and 4 rebuild the tabs, kind 3 only moves the selection, and any
            // other kind is ignored.
            when (tabChangedEvent.sourceKind()) {
                1L -> ImageUploadFragment.refreshTabs(this.fragment)
                2L -> ImageUploadFragment.refreshTabs(this.fragment)
                3L -> ImageUploadFragment.getTabLayout(this.fragment).setCurrentTab(pos)
                4L -> ImageUploadFragment.refreshTabs(this.fragment)
                else -> {}
            }
        }
    }
}
