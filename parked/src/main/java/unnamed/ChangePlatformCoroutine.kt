package unnamed

import com.quaravex.prinevex.model.XbtcCloud

private suspend fun changePlatform(viewModel: PreuploadViewModel, cloud: XbtcCloud) {
    val pair = ChipListBinder.SavePathResolver.resolveAsync(cloud)
    // The first value is the save path; the second is the list of save paths.
    val savePath = pair.first
    PreuploadViewModel.dispatchTo(viewModel, CloudTaskMapper(cloud, savePath))
}
