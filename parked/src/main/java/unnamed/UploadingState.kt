/*
 * Holds an image list with its latest request and folds each response into a new copy, either
 * replacing or merging the list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

data class UploadingState(
    val request: Resource2<List<ImageModel>> = Idle,
    val list: List<ImageModel> = emptyList(),
) : BaseState() {
    fun update(response: Resource2<List<ImageModel>>, isLoadMore: Boolean): UploadingState {
        // Keep the items already shown while a new request is loading.
        if (response is Loading && list.isNotEmpty()) {
            // The request is kept as well, so it never shows Loading.
            return this.copy()
        }
        // A missing value counts as no items.
        val newList = response.value ?: emptyList()
        return this.copy(
            request = response,
            list = if (isLoadMore) list.merge(newList) else newList,
        )
    }
}
