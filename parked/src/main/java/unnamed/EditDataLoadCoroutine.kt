/*
 * Splits the loaded clouds into the added ones, wrapped as EditTab, and the rest, and returns both
 * as a pair.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

suspend fun loadEditData(): Pair<List<EditTab>, List<XbtcCloud>> {
    val allTabs: List<XbtcCloud> = AddedTabsRepository.loadClouds()
    val addedTabs: List<XbtcCloud> = AddedTabsRepository.addedClouds()

    // Membership goes by equals, and each cloud is checked against the whole added list.
    val unAdded = allTabs.filter { addedTabs.contains(it).not() }
    val addedEntities: List<EditTab> = addedTabs
        .map { EditTab(it) }
    return addedEntities to unAdded
}
