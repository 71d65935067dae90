package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class CheckedStateUpdater(val targetId: String, val checked: Boolean) :
    Function1<UploadHistoryState, UploadHistoryState> {
    override fun invoke(state: UploadHistoryState): UploadHistoryState {
        val list: MutableList<ImageModel> = state.images.mutableCopy()
        // Replace every image with the target id by a copy carrying the new checked state
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val img = iterator.next()
            // Each matching image is updated, not just the first.
            if (img.id == targetId) {
                // Remove then add keeps the copy at the same index, and next() won't revisit it.
                iterator.remove()
                iterator.add(img.copy(isChecked = checked))
            }
        }
        return state.copy(images = list)
    }
}
