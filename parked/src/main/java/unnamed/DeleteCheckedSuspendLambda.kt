/*
 * Deletes each listed image through the view model's collect controller, passing the current
 * collect directory's id alongside.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class DeleteCheckedSuspendLambda(
    private val list: List<ImageModel>, private val viewModel: CollectFeedViewModel
) {
    suspend operator fun invoke() {
        list.forEach {
            // The directory lookup repeats for each image, and a missing directory yields an empty
            // id.
            viewModel._collectController.deleteCheckedImage(
                it.id,
                viewModel._collectController.collectRepository.getCollectDir(viewModel.collectDirId)?.id ?: ""
            )
        }
    }
}
