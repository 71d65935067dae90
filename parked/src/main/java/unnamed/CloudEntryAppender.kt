package unnamed

import com.quaravex.prinevex.model.XbtcCloud

/**
 * Removes `cloud` from `state.clouds` and appends a tab for it that is not
 * in deleting and takes its active flag from the first existing tab.
 */
class CloudEntryAppender(
    private val cloud: XbtcCloud,
) : (FeedState) -> FeedState {

    override fun invoke(state: FeedState): FeedState {
        val clouds = state.clouds.toMutableList()
        // Every equal entry goes, not just the first.
        clouds.removeAll { it == cloud }

        // With no tabs the new one starts inactive; otherwise it copies the first tab's flag.
        val newTab = EditTab(
            cloud = cloud,
            isActive = state.tabs.firstOrNull()?.isActive ?: false, // ⬅ inherit
            isInDeleting = false,
        )

        val tabs = state.tabs.toMutableList().apply { add(newTab) }
        return state.copy(tabs = tabs, clouds = clouds)
    }
}
