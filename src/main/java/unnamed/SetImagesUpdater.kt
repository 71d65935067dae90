/*
 * Replaces the state's images with the given list through a state copy.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class SetImagesUpdater(val images: List<ImageModel>) :
    (OSSFlowState) -> OSSFlowState by ({ state -> state.copy(images = images) })
