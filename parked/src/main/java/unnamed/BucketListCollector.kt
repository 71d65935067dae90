/*
 * Turns a bucket listing into image models and emits them downstream with the next-page marker;
 * unless flat, folder prefixes become directory entries before the objects.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.utils.AppUtil
import com.tencent.cos.xml.model.tag.ListBucket
import kotlinx.coroutines.flow.FlowCollector

class BucketListCollector(
    private val downstream: FlowCollector<Pair<List<ImageModel>, String>>,
    private val flat: Boolean,
    private val bucket: ListBucket,
    private val prefix: String,
    private val linkStyle: HostingPlatform,
) : FlowCollector<ListBucket> {

    override suspend fun emit(listBucket: ListBucket) {
        // Directory keys join the constructor's prefix with each folder's own prefix.
        val items = if (!flat) {
            // Folder entries first, then the bucket's objects
            bucket.commonPrefixesList.map { prefixItem ->
                ImageModel(
                    key = prefix + prefixItem.prefix,
                    "",
                    "",
                    "",
                    link = AppUtil.resolve(prefixItem.prefix, linkStyle),
                    isDirectory = true,
                )
            } + OSSFlowViewModel.mapContents(prefix, linkStyle, bucket.contentsList)
        } else {
            // Flat mode drops common prefixes and lists only objects.
            OSSFlowViewModel.mapContents(prefix, linkStyle, bucket.contentsList)
        }
        // A null marker becomes an empty string, so the second value is never null.
        downstream.emit(items to bucket.nextMarker.orEmpty())
    }
}
