/*
 * On each click, records a tab-change event for this item in SessionState, then calls the item's
 * notifyChanged so it reflects the change.
 */
package com.quaravex.prinevex.feature.edit_tab

import android.view.View
import unnamed.AddedItem
import unnamed.OnTabChangedEvent
import unnamed.SessionState

class EditTabItemClick(
    private val item: AddedItem,
    private val fragment: EditTabFragment,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        SessionState.select(
            OnTabChangedEvent(item.id(), 3L)
        )
        item.notifyChanged()
    }

}
