/*
 * Drops every image whose id appears in ids, then sends the remaining list to the view model as a
 * CheckedImagesUpdater state update.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class RemoveCheckedImagesHandler(
    val ids: Array<String>,
    val viewModel: ImageListViewModel,
) : (OSSFlowState) -> Unit by ({ state ->
    val images: MutableList<ImageModel> = state.images.toMutableList()
    val iter = images.iterator()
    while (iter.hasNext()) {
        val image = iter.next()
        // An empty ids array keeps every image.
        if (ids.contains(image.id)) {
            iter.remove()
        }
    }
    viewModel.updateState(CheckedImagesUpdater(images))
})
