/*
 * Folds each history page resource into the feed state: the view model gets the resource and
 * select mode first, then withLoader derives the returned state.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.Cursor

class HistoryPageLoader(
    val viewModel: CollectFeedViewModel,
    val selectMode: Boolean,
) : Function2<CollectFeedState, Resource<Pair<List<ImageModel>, Cursor>>, CollectFeedState> {

    override fun invoke(
        p1: CollectFeedState,
        p2: Resource<Pair<List<ImageModel>, Cursor>>,
    ): CollectFeedState {
        viewModel.loadPage(p2, selectMode)
        return p1.withLoader(p2, selectMode)
    }
}
