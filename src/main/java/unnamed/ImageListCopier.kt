/*
 * Returns a copy of the state with its images replaced by list.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageListCopier(
    private val list: List<ImageModel>
) : Function1<SmmsState, SmmsState> {
    override fun invoke(p1: SmmsState): SmmsState =
        p1.copy(images = list)
}
