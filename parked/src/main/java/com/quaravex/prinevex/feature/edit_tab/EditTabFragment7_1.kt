/*
 * When run, this callback passes the negation of feedState.hasMore() to updateState on the
 * fragment's view model.
 */
package com.quaravex.prinevex.feature.edit_tab

import unnamed.FeedState

class EditTabFragment7_1(
    private val fragment: EditTabFragment,
    private val feedState: FeedState
) : Function0<Unit> {
    override fun invoke() {
        refresh()
    }

    fun refresh(){
        EditTabFragment.viewModelOf(fragment).updateState(!feedState.hasMore())
    }
}
