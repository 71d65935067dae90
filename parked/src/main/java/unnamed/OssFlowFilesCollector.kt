/*
 * Lists the files under one prefix through the view model's repository for each incoming value and
 * emits a single pair downstream: image models and a continuation marker. The incoming value is
 * ignored. Failed or empty listings produce an empty list with an empty marker.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.UfileListModel
import kotlinx.coroutines.flow.FlowCollector

class OssFlowFilesCollector<T>(
    val downstream: FlowCollector<Pair<List<ImageModel>, String>>,
    val viewModel: ImageListViewModel,
    val prefix: String,
    val platform: String,
    val pageSize: Int,
    val isRefresh: Boolean,
    val linkStyle: LinkStyle,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-empty prefix gets a trailing slash, so "photos" becomes "photos/".
        val curPrefix = if (prefix.isEmpty()) "" else "$prefix/"
        val result = viewModel.repository().listFiles(curPrefix, platform, pageSize)
        val s: State = result.first
        val data: UfileListModel? = result.second

        val itemList: Pair<List<ImageModel>, String> = if (s.isSuccess() && data != null) {
            if (data.files().isNullOrEmpty() && data.commonPrefixes().isNullOrEmpty()) {
                emptyList<ImageModel>() to ""
            } else if (!isRefresh && !data.commonPrefixes().isNullOrEmpty()) {
                // Folders come first, followed by the files of the current level
                val dirList = data.commonPrefixes()!!.map { l ->
                    val path = l.name().orEmpty().trim('/')
                    // For example, prefix "a" and path "a/b" give "b".
                    val trimSlash = path.substringAfter(prefix).trim('/')
                    ImageModel(fileName(path), "", "", "", "dir", trimSlash, isFolder = true)
                }
                val mergeList = dirList + ImageListViewModel.buildFiles(data, viewModel, prefix, linkStyle)
                // A null next marker becomes "".
                mergeList to (data.nextMarker() ?: "")
            } else {
                // Folders are left out when refreshing, or when the listing has no common
                // prefixes.
                ImageListViewModel.buildFiles(data, viewModel, prefix, linkStyle) to (data.nextMarker() ?: "")
            }
        } else {
            emptyList<ImageModel>() to ""
        }
        downstream.emit(itemList)
    }
}
