/*
 * Deletes a named cloud config through the view model and returns the state's configs without it;
 * when none remain, null is posted on the IO dispatcher and the empty list is returned.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteCloudCoroutine(viewModel: MultiCloudViewModel, configName: String, state: MultiCloudState): List<CloudConfigItem> {

    MultiCloudViewModel.deleteConfigFrom(viewModel, configName)
    val configs = state.configs
    // Works on a copy, and every entry with that name is removed, not only the first.
    val mutableList = configs.toMutableList()
    val iterator = mutableList.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().name == configName) {
            iterator.remove()
        }
    }
    return if (mutableList.isEmpty()) {
        withContext(Dispatchers.IO) {
            viewModel.postValue(null)
        }
        mutableList
    } else {
        // Sized to the remaining configs; only index 0 is swapped for its flagged copy.
        val arrayList: ArrayList<CloudConfigItem> = ArrayList<CloudConfigItem>(mutableList.size)
        for ((i, element) in mutableList.withIndex()) {
            var item = element
            // The first remaining config becomes the checked one and is saved.
            if (i == 0) {
                item = MultiCloudViewModel.applyCheckFlagFrom(viewModel, item, true)
                MultiCloudViewModel.saveConfigFrom(viewModel, item)
            }
            arrayList.add(item)
        }
        arrayList
    }
}
