/*
 * Reduces a history state with a page request: the view model collects the request's pages, then
 * the state applies them.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

internal class ImageCollectMapper(
    private val viewModel: ImageSelectionViewModel,
    private val applyStyle: Boolean,
) : Function2<HistoryState, Request2<Pair<List<ImageModel>, Int>>, HistoryState> {
    override fun invoke(
        state: HistoryState,
        request: Request2<Pair<List<ImageModel>, Int>>,
    ): HistoryState {
        viewModel.collectPages(request, applyStyle)
        // The result comes from applyPages on the incoming state, with the same style flag.
        return state.applyPages(request, applyStyle)
    }
}
