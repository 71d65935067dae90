/*
 * Looks through a ModelListState for items that are checked and are not directories, and asks the
 * fragment to show its clear dialog only when at least one exists.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.ModelListState

class ClearSelectedAction(private val fragment: FlowGiteeFragment):(ModelListState)-> Unit{
    override fun invoke(state: ModelListState) {
        clearChecked(state)
    }

    fun clearChecked(state: ModelListState) {
                    // only checked files count, directories are ignored
                    val checkedItems = state.items.filter {
                        (it as ImageModel).isDir.not() && it.isChecked
                    }
                    // An empty selection returns here, so no dialog is shown.
                    if (checkedItems.isEmpty()) {
                        return
                    }
                    FlowGiteeFragment.showClearDialogOf(fragment)
    }
}
