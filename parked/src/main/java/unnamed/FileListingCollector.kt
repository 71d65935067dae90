/*
 * Turns each emitted FileListing page into image models, optionally preceded by folder entries
 * from its common prefixes, and forwards them with the page marker to a downstream collector.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.utils.AppUtil
import com.qiniu.storage.model.FileListing
import kotlinx.coroutines.flow.FlowCollector

class FileListingCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val filesOnly: Boolean, private val listing: FileListing,
    private val prefix: String,
    private val linkStyle: LinkStyle,
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a FileListing, and anything else fails here with a
        // ClassCastException.
        val page = value as FileListing
        // When filesOnly is true, the common prefixes are dropped and only item entries are
        // emitted.
        val listOfImage = if (filesOnly.not()) {
            // Folder entries built from the common prefixes come before the files.
            CollectQueryHelper.concat(
                page.commonPrefixes.map {
                    ImageModel(
                        prefix + it,
                        "",
                        "",
                        "",
                        url = AppUtil.imageUrls.buildUrl(it, linkStyle),
                        isFolder = true
                    )

                }, ImageListViewModel.toImageModels(linkStyle, prefix, page.items)
            )
        } else {
            ImageListViewModel.toImageModels(linkStyle, prefix, page.items)
        }
        // The page marker travels with the list, so the downstream collector receives both
        // together.
        downstream.emit(pairMaker.make(listOfImage, page.marker))
    }

}
