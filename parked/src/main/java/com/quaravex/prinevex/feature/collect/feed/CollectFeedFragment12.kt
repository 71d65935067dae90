/*
 * Removes the checked feed items by passing their ids as varargs, along with the held fragment, to
 * CollectFeedFragment.removeCollects.
 */
package com.quaravex.prinevex.feature.collect.feed

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.CollectFeedState

class CollectFeedFragment12(val fragment: CollectFeedFragment) :
    Function1<CollectFeedState, Unit> {
    override fun invoke(state: CollectFeedState) {
        removeChecked(state)
    }

    fun removeChecked(state: CollectFeedState) {
        val filter: List<ImageModel> = state.items.filter { it.isChecked }
        // With nothing checked, removeCollects is not called.
        if (filter.isEmpty()) return
        CollectFeedFragment.removeCollects(fragment, *filter.map { it.id }.toTypedArray())
    }
}
