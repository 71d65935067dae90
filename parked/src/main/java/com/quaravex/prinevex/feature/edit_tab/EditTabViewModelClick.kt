/*
 * On each click, passes the item's first() value to the fragment's viewModel.update.
 */
package com.quaravex.prinevex.feature.edit_tab

import android.view.View
import unnamed.AddedItem

class EditTabViewModelClick(
    private val fragment: EditTabFragment,
    private val item: AddedItem,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.viewModel.update(item.first())
    }
}
