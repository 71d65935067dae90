/*
 * Returns a copy of the state whose images list is replaced by images.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ReplaceImagesUpdater(val images: List<ImageModel>) :
    (OSSFlowState) -> OSSFlowState by ({ state -> state.copy(images = images) })
