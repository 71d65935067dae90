/*
 * Copies the feed state so that every item is deselected, and is hidden when the constructor flag
 * is true or shown when it is false; nothing else in the state changes.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ApplyFilterTransform(private val filter: Boolean) : Lambda<FeedState>(1),
    (FeedState) -> FeedState {

    override fun invoke(state: FeedState): FeedState {

        return state.copy(
            items = state.items.map {
                if (this.filter) {
                    it.copy(hidden = true, selected = false)
                } else {
                    it.copy(hidden = false, selected = false)
                }
            }
        )
    }
}
