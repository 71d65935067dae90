/*
 * Pairs a string id with an ImageModel, compared by value.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

data class BulkCopyModel(val id: String, val imageModel: ImageModel) {
    companion object
}
