/*
 * Folds a loaded pair of added edit tabs and remaining clouds into the previous FeedState, passing
 * the Resource along so its other fields reach FeedState.update with both lists.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

class EditDataCombiner :
        (FeedState, Resource<Pair<List<EditTab>, List<XbtcCloud>>>) -> FeedState,
        FunctionBase(2) {
    override fun invoke(
            prevState: FeedState,
            updates: Resource<Pair<List<EditTab>, List<XbtcCloud>>>
    ): FeedState {
        // When updates.data is null, orEmpty gives update two empty lists instead of null.
        val pair = updates.data
        return prevState.update(
                updates,
                addedTabs = pair?.first.orEmpty(),
                unAddedTabs = pair?.second.orEmpty()
        )
    }

    companion object {
        @JvmField
        val INSTANCE: EditDataCombiner = EditDataCombiner()
    }
}
