package unnamed

// Marks every tab as current and also selects the one whose title matches the given tab.
class ItemListTransform(private val editTab: EditTab) : Function1<FeedState, FeedState> {

    override fun invoke(state: FeedState): FeedState {
        // Tabs that don't match keep their existing isSelected value.
        val newList = state.tabs.map {
            // Matching is by title only, so every tab sharing that title gets selected.
            if (it.header().title() == editTab.header().title())
                it.copy(isCurrent = true, isSelected = true)
            else
                it.copy(isCurrent = true)
        }
        return state.copy(tabs = newList)
    }
}
