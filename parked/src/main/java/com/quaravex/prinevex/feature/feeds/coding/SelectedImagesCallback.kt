package com.quaravex.prinevex.feature.feeds.coding

import unnamed.ImageListModel

// Continues only when at least one checked image that is not a directory exists.
class SelectedImagesCallback(private val fragment: FlowCodingFragment) :
    Function1<ImageListModel, Unit> {
    override fun invoke(model: ImageListModel) {
        // Checked directories are excluded, so selecting only directories never opens the confirm
        // dialog.
        val checked = model.items
            .filter { !it.isDir && it.isChecked }
        if (checked.isEmpty()) {
            return
        }
        FlowCodingFragment.onConfirmDialog(fragment)
    }
}
