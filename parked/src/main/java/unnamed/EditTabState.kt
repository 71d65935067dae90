/*
 * Immutable state holding a request resource plus added and other lists, defaulting to idle and
 * empty.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

data class EditTabState(
    val request: Resource<Pair<List<EditTab>, List<XbtcCloud>>> = ResourceDefaults.idle,
    val addedList: List<EditTab> = emptyList(),
    val otherList: List<XbtcCloud> = emptyList()
) : BaseState() {
    val hasEditTab: Boolean
        get() {
            // Yields false when no edit tab is found.
            return addedList.findEditTab()?.isEdited ?: false
        }
}
