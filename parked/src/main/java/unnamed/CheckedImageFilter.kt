/*
 * Checks a HelloImgState's image items for any checked non-directory entry; every item is cast to
 * ImageModel, so other types throw.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

object CheckedImageFilter : Lambda<Unit>(1), Function1<HelloImgState, Unit> {
    override fun invoke(state: HelloImgState) {
        // The filtered result is not used.
        state.imageItems
            .filter { !(it as ImageModel).isDir && it.isChecked }.isNotEmpty()
    }
}
