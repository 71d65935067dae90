/*
 * Converts each list of upload tasks emitted into this collector into image models, sorts them
 * newest first by creation time, and passes the sorted list downstream.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.flow.FlowCollector
import java.util.Collections

class UploadingFlowMapper(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val list = value as List<UploadTask?>
        val imageModelList: MutableList<ImageModel?> = ArrayList<ImageModel?>()
        for (item in list) {
            imageModelList.add(ImageModel.fromTask(item as UploadTask?))
        }
        // Sorting before emitting means every list the downstream collector receives is already
        // ordered.
        Collections.sort(imageModelList, CreateTimeComparator<Any?>())
        downstream.emit(imageModelList)
    }
}
