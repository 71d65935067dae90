/*
 * Turns the checked items of a feed state into Collects and posts them together in one
 * AddCollectEvent; invoke only forwards the state to addCheckedCollects.
 */
package com.quaravex.prinevex.feature.collect.feed

import com.quaravex.prinevex.model.Collect
import unnamed.CollectFeedState
import unnamed.AddCollectEvent
import unnamed.EventDispatcher

object CollectFeedFragment10 : Function1<CollectFeedState, Unit> {
    override fun invoke(state: CollectFeedState) {
        addCheckedCollects(state)
    }

    fun addCheckedCollects(state: CollectFeedState) {
        // The event is posted even when nothing is checked, then with an empty list; each Collect
        // takes the item's createTime as its collectTime.
        EventDispatcher
            .getInstance()
            .post(
                AddCollectEvent(
                    state
                        .items
                        .filter { it.isChecked }
                        .map { Collect.fromImage(it).copy(collectTime = it.createTime) }
                )
            )
    }
}
