/*
 * Returns a copy of the state with its images replaced by images.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class CheckedImagesUpdater(
    val images: List<ImageModel>,
) : (OSSFlowState) -> OSSFlowState by ({ state -> state.copy(images = images) })
