/*
 * Decorates an upstream flow of image-list pages so that each emitted page goes to a
 * FileListingCollector, built with the stored flag, file listing, host and link style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.qiniu.storage.model.FileListing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QiniuImageListFlow(
    val `$this`: Flow<Pair<List<ImageModel>, String?>>,
    val `$skipMeta`: Boolean,
    val `$result`: FileListing,
    val `$host`: String,
    val `$copy`: LinkStyle
) : Flow<Pair<List<ImageModel>, String?>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<ImageModel>, String?>>) {
        // A fresh FileListingCollector wraps the given downstream collector on every collect call,
        // and the upstream flow restarts each time.
        this.`$this`.collect(FileListingCollector(collector, this.`$skipMeta`, this.`$result`, this.`$host`, this.`$copy`))
    }
}
