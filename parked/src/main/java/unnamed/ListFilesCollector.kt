/*
 * Turns an object listing into a page of ImageModel entries and hands it, paired with the
 * listing's marker, to the wrapped SuspendSink.
 */
package unnamed

import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.utils.AppUtil

class ListFilesCollector<T>(
    private val collector: SuspendSink,
    private val showFolders: Boolean,
    private val result: ListObjectsResult,
    private val prefix: String,
    private val linkStyle: LinkStyle
) : SuspendSink {
    override suspend fun emit(value: Any?) {
        // Any value other than a ListObjectsResult, null included, makes this cast throw, though
        // the page below is built from the constructor's result.
        value as ListObjectsResult
        val tempList: List<ImageModel> =
            if (!showFolders) {
                // folder entries first, followed by the files
                result.commonPrefixes.map {
                    // Each common prefix becomes a folder model: its first field is the listing
                    // prefix joined to the entry, while its link uses the entry alone.
                    ImageModel(
                        prefix + it, "", "", "",
                        url = AppUtil.linkFor(it, linkStyle),
                        isFolder = true
                    )
                } + OSSFlowViewModel.toImageModels(prefix, linkStyle, result.objectSummaries)
            } else {
                // With showFolders true, only object summaries are converted and no folder entries
                // appear.
                OSSFlowViewModel.toImageModels(prefix, linkStyle, result.objectSummaries)
            }
        // the page of models together with the marker for the next page
        collector.emit(tempList to result.marker)
    }
}
