/*
 * Drops every image whose id appears in ids, then hands the remaining list to the view model
 * through ImageListCopier.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageRemover(private val ids: Array<String>, private val viewModel: SmmsViewModel2) :
        Function1<SmmsState, Unit> {
    override fun invoke(p1: SmmsState) {
        // toMutableList copies the list, so p1.images itself is never changed.
        val list: MutableList<ImageModel> = p1.images.toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (ids.any { it == next.id }) {
                iterator.remove()
            }
        }
        viewModel.updateState(ImageListCopier(list))
    }
}
