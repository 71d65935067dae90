package unnamed

/**
 * Replaces the tabs with a mutable copy of `state.tabs` passed through
 * `move` with [startIndex] and [endIndex].
 */
class TabMoveMapper(
    private val startIndex: Int,
    private val endIndex: Int,
) : (FeedState) -> FeedState {

    override fun invoke(state: FeedState): FeedState {
        val tabs = state.tabs.toMutableList()                          // full existing list
        // move only ever gets the copy, so the list held by the incoming state is never passed to
        // it.
        return state.copy(tabs = tabs.move(startIndex, endIndex))
    }
}
