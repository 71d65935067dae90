/*
 * Wraps an upstream flow of image-list pages so that each page it emits passes through a
 * BucketListCollector, built with the stored flag, bucket listing, host and link style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.tencent.cos.xml.model.tag.ListBucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CosImageListFlow(
    val `$this`: Flow<Pair<List<ImageModel>, String?>>,
    val `$skipMeta`: Boolean,
    val `$result`: ListBucket,
    val `$host`: String,
    val `$copy`: LinkStyle
) : Flow<Pair<List<ImageModel>, String?>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, String?>>) {
        // Nothing runs until collect is called, and the upstream flow is collected anew on every
        // call.
        this.`$this`.collect(BucketListCollector(collector, this.`$skipMeta`, this.`$result`, this.`$host`, this.`$copy`))
    }
}
