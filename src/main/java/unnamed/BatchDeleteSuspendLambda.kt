/*
 * Deletes the given images one after another through the fragment's view model, removes each
 * success from history, reports each failure by message, then removes all succeeded ids at once.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.ImageListFragment as SmmsRootFragment

suspend fun SmmsRootFragment.batchDelete(list: List<ImageModel>) {
    setLoading(true)
    val deleted = mutableListOf<ImageModel>()
    for (imageModel in list) {
        // A failed deletion does not stop the loop, so the remaining images are still attempted.
        val isSuccess = viewModel.deleteImage(imageModel)
        if (isSuccess) {
            viewModel.deleteFromHistory(imageModel.url)
            deleted.add(imageModel)
        } else showMessage(
            getString(
                R.string.delete_one_failed,
                imageModel.name,
                ""
            )
        )

    }
    setLoading(false)

    // Passes only the ids whose remote deletion succeeded.
    viewModel.deleteImages(deleted.map { it.id }.toTypedArray())
}
