package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

suspend fun SmmsRootFragment.batchDelete(list: List<ImageModel>) {
    setHidden(true)
    for (imageModel in list) {
        val isSuccess = SmmsRootFragment.getViewModelOf(this).deleteImage(imageModel)
        if (isSuccess) {
            // History entry is removed only when the remote delete succeeded; failures just toast
            // and continue.
            SmmsRootFragment.getViewModelOf(this).deleteFromHistory(imageModel.url)
        } else toast(
            getString(
                R.string.delete_one_failed,
                imageModel.name,
                ""
            )
        )

    }
    setHidden(false)

    // Passes every id in the list, including failed ones.
    SmmsRootFragment.getViewModelOf(this).deleteImages(list.map { it.id }.toTypedArray())
}
