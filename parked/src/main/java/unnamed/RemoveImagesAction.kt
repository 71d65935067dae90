/*
 * Copies the state's images, drops each one whose id appears in names, and passes the remaining
 * list to the view model as a RemoveImagesUpdate.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class RemoveImagesAction(
    private val names: Array<String>,
    private val viewModel: ImageSelectionViewModel,
): (LskyFlowState) -> Unit {

    override fun invoke(state: LskyFlowState) {
        val toList = state.images.toMutableList()
        val iterator = toList.iterator()
        while (iterator.hasNext()) {
            // The cast throws ClassCastException if an element is not an ImageModel.
            val image = iterator.next() as ImageModel
            if (names.contains(image.id)) {
                iterator.remove()
            }
        }
        viewModel.launchIn(RemoveImagesUpdate(toList))
    }
}
