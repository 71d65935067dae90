package unnamed

/**
 * Keeps models from..until (until excluded) and renumbers them from 1: from=2, until=5 gives
 * indexes 1, 2, 3. If from >= until, the list comes back empty.
 */
internal class IndexedItemMapper(
    private val from: Int,
    private val until: Int
): Transformer<PreuploadState> {
    // Maps a range of [PreuploadState] models
    // into indexed [PreuploadModel] in copy of [PreuploadState]
    override fun invoke(state: PreuploadState): PreuploadState {
        // models
        val models = state.models

        // subset
        val subSet = models.slice(from until until)

        // re-index
        val indexedSet = subSet.mapIndexed { index, preuploadModel ->
            preuploadModel.copy(index = index + 1)
        }

        // return
        return state.copy(models = indexedSet)
    }
}
