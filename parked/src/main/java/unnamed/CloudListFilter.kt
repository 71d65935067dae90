package unnamed

import com.quaravex.prinevex.model.XbtcCloud

/**
 * Drops every tab whose cloud matches `cloud`, then appends `cloud` to
 * `state.clouds`.
 */
class CloudListFilter(
    private val cloud: XbtcCloud,
) : (FeedState) -> FeedState {

    override fun invoke(state: FeedState): FeedState {
        val tabs = state.tabs.toMutableList()
        // Every tab equal by cloud is dropped, not just the first; with no match the tabs stay as
        // they were.
        tabs.removeAll { it.cloud == cloud }
        return state.copy(
            tabs = tabs,
            clouds = state.clouds.toMutableList().apply { add(cloud) },
        )
    }
}
