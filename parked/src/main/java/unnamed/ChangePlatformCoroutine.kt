package unnamed

import com.quaravex.prinevex.model.XbtcCloud

private suspend fun changePlatform(viewModel: PreuploadViewModel, cloud: XbtcCloud) {
    val pair = ChipListBinder.SavePathResolver.resolveAsync(cloud)
    // The cast throws if the resolved second value is null or not a String.
    val savePath = pair.second as String
    PreuploadViewModel.dispatchTo(viewModel, CloudTaskMapper(viewModel, savePath))
}
